texture=/gameplay/powerup_bigsize.png
width=96
height=96
life=800
speedx=0
speedy=-60
blink=100
