texture=/gameplay/hit_1.png
width=128
height=128
life=250
speedx=0
speedy=0
blink=0
