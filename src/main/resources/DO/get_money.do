texture=/gameplay/money.png
width=48
height=48
life=500
speedx=0
speedy=-150
blink=0
