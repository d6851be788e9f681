// Stand-in for the BetterDialogs library. Its InputBox is modal: it waits on the main thread for
// the answer, which this host cannot do, so it refuses. Nothing in the app reaches it (its only
// caller, sendmsg, is raised by the bcm button, which no screen has).
package flm.b4a.betterdialogs;

import anywheresoftware.b4a.BA;

public class BetterDialogs {
	public static class InputParams {
		private String answer = "";

		public void Initialize() {
			answer = "";
		}

		/**
		 * This setter and the three below ignore their argument here, since no box is shown.
		 */
		public void setQuestion(String question) {
		}

		public void setQuestionTextSize(int size) {
		}

		public void setSpaceBetween(int space) {
		}

		public void setInputTextSize(int size) {
		}

		public String getCompactAnswer() {
			return answer;
		}
	}

	public static int InputBox(String title, InputParams params, String positive, String cancel, String negative,
			Object icon, BA ba) {
		throw new UnsupportedOperationException("A modal input box cannot wait on this host");
	}
}
