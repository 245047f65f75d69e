texture=/gameplay/explode_1.png
width=246
height=246
life=500
speedx=0
speedy=0
blink=0
