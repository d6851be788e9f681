{"views": [
{"name": "titlepanel", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 50, "color": "#FFAA00"},
{"name": "mappanel", "type": "Panel", "left": 0, "top": 50, "width": 320, "height": 380},
{"name": "mylocationtogglebutton", "type": "ToggleButton", "left": 0, "top": 430, "width": 160, "height": 50, "text": "Ma position"},
{"name": "traffictogglebutton", "type": "ToggleButton", "left": 160, "top": 430, "width": 160, "height": 50, "text": "Trafic"}
]}
