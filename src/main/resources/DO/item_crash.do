texture=/gameplay/crash_1.png
width=164
height=164
life=500
speedx=0
speedy=0
blink=0
