texture=/gameplay/explode_2.png
width=164
height=164
life=500
speedx=0
speedy=-40
blink=0
