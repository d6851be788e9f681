{"views": [
{"name": "lbltitle", "type": "Label", "left": 10, "top": 5, "width": 280, "height": 30, "text": "", "textSize": 16, "textColor": "#000000"},
{"name": "lblsnippet", "type": "Label", "left": 10, "top": 40, "width": 280, "height": 30, "text": "", "textSize": 14, "textColor": "#505050"}
]}
