texture=/gameplay/bomb.png
width=72
height=72
life=0
speedx=0
speedy=0
blink=0
