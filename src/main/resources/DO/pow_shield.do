texture=/gameplay/trampoline_shield.png
width=128
height=32
life=800
speedx=0
speedy=0
blink=100
