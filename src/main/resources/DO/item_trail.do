texture=/gameplay/trail.png
width=64
height=64
life=300
speedx=0
speedy=0
blink=0
