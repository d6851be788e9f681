// Stand-in for the UltimateListView library, on Android's ListView. Items have an id and a layout;
// a layout's creator sub builds a row's views once and its filler sub fills them for each item. Row
// layouts are cells side by side (creator and filler get the cell index as user data). Sections put
// a header item before the first item of each. Touches raise the swipe events: SwipeBegin on down,
// Swiped on moves (with the vertical distance scrolled), SwipeEnd with the scroll velocity that the release gives (pixels per ms, the
// opposite of the finger's), SwipeCancelled when the gesture is taken over; x and y are the
// finger's screen coordinates.
package flm.b4a.ultimatelistview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class UltimateListViewWrapper extends ViewWrapper<ListView> {
	private static class Layout {
		String creator, filler;
		int height, gap, gapColor, index;
		int[] widths;
		boolean clickable;
	}

	private static class Item {
		final long id;
		final String layout, value;

		Item(long id, String layout, String value) {
			this.id = id;
			this.layout = layout;
			this.value = value;
		}
	}

	private static class Section {
		String headerLayout, itemLayout;
		long headerId;
		boolean started;
	}

	/** The views of one shown item: the panel, or the row's cell panels. */
	private static class Holder {
		PanelWrapper[] panels;
		int position;
	}

	private final LinkedHashMap<String, Layout> layouts = new LinkedHashMap<>();
	private final HashMap<String, Section> sections = new HashMap<>();
	private final ArrayList<Item> items = new ArrayList<>();
	private String eventName;
	private int swipeMode;

	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).id;
		}

		@Override
		public int getViewTypeCount() {
			return Math.max(1, layouts.size());
		}

		@Override
		public int getItemViewType(int position) {
			return layouts.get(items.get(position).layout).index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = items.get(position);
			Layout l = layouts.get(item.layout);
			if (convertView == null) {
				convertView = create(item.layout, l);
			}
			Holder h = (Holder) convertView.getTag();
			h.position = position;
			for (int i = 0; i < h.panels.length; i++) {
				if (l.widths == null) {
					ba.raiseEvent2(null, true, l.filler, false, item.id, item.value, h.panels[i], position);
				} else {
					ba.raiseEvent2(null, true, l.filler, false, item.id, item.value, h.panels[i], (byte) i, position);
				}
			}
			return convertView;
		}
	};

	private View create(String name, Layout l) {
		int width = getObject().getWidth() > 0 ? getObject().getWidth() : getWidth();
		final Holder h = new Holder();
		PanelWrapper row = new PanelWrapper();
		row.Initialize(ba, "");
		row.getObject().setLayoutParams(new AbsListView.LayoutParams(width, l.height));
		row.getObject().setTag(h);
		if (l.widths == null) {
			h.panels = new PanelWrapper[]{row};
			ba.raiseEvent2(null, true, l.creator, false, name, row);
			return row.getObject();
		}
		row.setColor(l.gapColor);
		h.panels = new PanelWrapper[l.widths.length];
		for (int i = 0, x = 0; i < l.widths.length; x += l.widths[i], i++) {
			final PanelWrapper cell = new PanelWrapper();
			cell.Initialize(ba, "");
			row.AddView(cell.getObject(), x + l.gap / 2, 0, l.widths[i] - l.gap, l.height);
			h.panels[i] = cell;
			final byte index = (byte) i;
			if (l.clickable) {
				cell.getObject().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ba.raiseEventFromUI(v, eventName + "_cellclick", items.get(h.position).id, index, h.position, cell);
					}
				});
			}
			ba.raiseEvent2(null, true, l.creator, false, name, cell, index);
		}
		return row.getObject();
	}

	public void Initialize(final BA ba, byte scrollBarStyle, int cacheSize, String dividerColor, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new ListView(ba.context) {
			private VelocityTracker tracker;
			private long rowId;
			private PanelWrapper rowPanel;
			private boolean swiping;
			private float downX, downY;

			/** A sideways swipe past the touch slop is the list's: the cell under it gets no click. */
			@Override
			public boolean onInterceptTouchEvent(MotionEvent e) {
				return swiping && e.getActionMasked() == MotionEvent.ACTION_MOVE
						&& Math.abs(e.getRawX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
						|| super.onInterceptTouchEvent(e);
			}

			private void raise(String event, MotionEvent e, Object... more) {
				Object[] args = new Object[4 + more.length];
				args[0] = rowId;
				args[1] = rowPanel;
				args[2] = (int) e.getRawX();
				args[3] = (int) e.getRawY();
				System.arraycopy(more, 0, args, 4, more.length);
				Object answer = ba.raiseEvent2(this, false, UltimateListViewWrapper.this.eventName + event, false, args);
				if (event.equals("_swipebegin")) {
					swiping = !Boolean.FALSE.equals(answer);
				}
			}

			@Override
			public boolean dispatchTouchEvent(MotionEvent e) {
				if (swipeMode != 0) {
					if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
						int position = pointToPosition((int) e.getX(), (int) e.getY());
						View row = position < 0 ? null : getChildAt(position - getFirstVisiblePosition());
						rowId = position < 0 ? -1 : items.get(position).id;
						rowPanel = new PanelWrapper();
						rowPanel.setObject((ViewGroup) row);
						downX = e.getRawX();
						downY = e.getRawY();
						tracker = VelocityTracker.obtain();
						tracker.addMovement(e);
						raise("_swipebegin", e);
					} else if (swiping && tracker != null) {
						tracker.addMovement(e);
						if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
							raise("_swiped", e, (int) (downY - e.getRawY()));
						} else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
							tracker.computeCurrentVelocity(1);
							raise("_swipeend", e, -tracker.getXVelocity());
							swiping = false;
						} else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
							raise("_swipecancelled", e);
							swiping = false;
						}
					}
				}
				return super.dispatchTouchEvent(e);
			}
		});
		getObject().setAdapter(adapter);
	}

	public void setDividerHeight(int height) {
		getObject().setDividerHeight(height);
	}

	public void FastScroller(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}

	/** The scroll bar style: 0 inside overlay, 1 inside inset, 2 outside overlay, 3 outside inset. */
	public void SetStyle(BA ba, byte style) {
		getObject().setScrollBarStyle(style << 24);
	}

	public void setSwipeMode(byte mode) {
		swipeMode = mode;
	}

	private Layout addLayout(String name, String creator, String filler, int height, boolean clickable) {
		Layout l = new Layout();
		l.creator = creator;
		l.filler = filler;
		l.height = height;
		l.clickable = clickable;
		l.index = layouts.size();
		layouts.put(name, l);
		getObject().setAdapter(adapter);
		return l;
	}

	public void AddLayout(String name, String creator, String filler, int height, boolean clickable) {
		addLayout(name, creator, filler, height, clickable);
	}

	public void AddRowLayout(String name, String creator, String filler, int height, byte numberOfCells,
			int[] cellWidths, int gap, int gapColor, boolean clickable) {
		Layout l = addLayout(name, creator, filler, height, clickable);
		l.widths = java.util.Arrays.copyOf(cellWidths, numberOfCells);
		l.gap = gap;
		l.gapColor = gapColor;
	}

	public void AddSection(String name, String headerLayout, String itemLayout, String unused) {
		Section s = new Section();
		s.headerLayout = headerLayout;
		s.itemLayout = itemLayout;
		sections.put(name, s);
	}

	public void SetSectionHeader(long headerId, String section) {
		sections.get(section).headerId = headerId;
	}

	public void AddItemToSection(long id, String section) {
		Section s = sections.get(section);
		if (!s.started) {
			s.started = true;
			items.add(new Item(s.headerId, s.headerLayout, section));
		}
		items.add(new Item(id, s.itemLayout, section));
		adapter.notifyDataSetChanged();
	}

	public void BulkAddItems(int count, String layout, int firstId) {
		for (int i = 0; i < count; i++) {
			items.add(new Item(firstId + i, layout, ""));
		}
		adapter.notifyDataSetChanged();
	}

	public void ClearContent(BA ba) {
		items.clear();
		sections.clear();
		adapter.notifyDataSetChanged();
	}

	public void RefreshContent() {
		adapter.notifyDataSetChanged();
	}

	public int NumberOfItems() {
		return items.size();
	}

	public int GetPositionForID(long id, boolean unused) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).id == id) {
				return i;
			}
		}
		return -1;
	}

	public void PlaceItemFromTop(int position, int offset) {
		getObject().setSelectionFromTop(position, offset);
	}

	public void JumpTo(int position, boolean smooth) {
		if (smooth) {
			getObject().smoothScrollToPosition(position);
		} else {
			getObject().setSelection(position);
		}
	}
}
