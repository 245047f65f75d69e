texture=/gameplay/score_200.png
width=96
height=48
life=700
speedx=0
speedy=-120
blink=0
