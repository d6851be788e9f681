{"views": [
{"name": "titlepanel", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 60, "color": "#FFAA00"},
{"name": "panel1", "type": "Panel", "left": 10, "top": 60, "width": 310, "height": 420, "color": "#FFFFFF"},
{"name": "lblproductname", "type": "Label", "parent": "panel1", "left": 0, "top": 20, "width": 310, "height": 40, "text": "", "textSize": 20, "textColor": "#000000"},
{"name": "lblproductversion", "type": "Label", "parent": "panel1", "left": 0, "top": 70, "width": 310, "height": 30, "text": "", "textSize": 16, "textColor": "#000000"},
{"name": "lblweb", "type": "Label", "parent": "panel1", "left": 0, "top": 110, "width": 310, "height": 30, "text": "", "textSize": 14, "textColor": "#1E5AC8"}
]}
