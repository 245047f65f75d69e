texture=/gameplay/getpowerup_1.png
width=128
height=128
life=500
speedx=0
speedy=-60
blink=0
