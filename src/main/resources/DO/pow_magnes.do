texture=/gameplay/trampoline_magnes.png
width=128
height=64
life=800
speedx=0
speedy=0
blink=100
