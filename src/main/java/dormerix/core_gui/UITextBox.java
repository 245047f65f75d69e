/*
 * Word-wraps a string to the box width with Utils.splitText and draws the lines clipped to the
 * box, centred vertically when the text fits. When the wrapped text is taller than the box, it
 * becomes scrollable and two animated arrow buttons appear just outside the box while more text
 * lies in that direction. Pressing the up or down keypad key selects an arrow, and onUpdate then
 * moves scrollOffset until the key's release clears the selection or a limit is reached. Geometry
 * comes from the constructors or Setup, because updateSize is emptied. The OK and Cancel soft keys
 * set readyForClose only when a parent screen is set.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class UITextBox extends UIScreen {

	/**
	 * The arrow IDs sit above the soft-button IDs 1 and 2, so the soft buttons are never mistaken
	 * for arrows.
	 */
	final private int UP_ARROW_ID = 100;
	final private int DOWN_ARROW_ID = 101;

	protected boolean smallHeight = false;
	protected Vector textLines = new Vector();

	protected int textHeight = 0;
	protected float scrollOffset = 0f;
	 
	protected boolean scrollable = false;
	
	final private float SCROLL_SPEED = 60f;
	
	protected int fontID = 0;
	protected boolean hasBackground = false;

	private boolean isUp = false, isDown = false;
	
	
	/**
	 * Only bit 4 (left) and bit 8 (right) are tested here to choose the x anchor, which otherwise
	 * is the box centre; the full value is passed on to Utils.drawString.
	 */
	protected int m_nTextAllign = 17;

	public void setTextAllign(int i)
	{
		m_nTextAllign = i;
	}
	
	public void setBackground( boolean b )
	{
		hasBackground = b;
	}

	public void AddArrows()
	{
		// Old arrows are removed first so that repeated Setup calls do not stack duplicates. Both
		// arrows are centred on the screen and sit just above and just below the box. This must
		// run after setupDrawingArea because it reads positionY and height.
		removeByID( UP_ARROW_ID );
		removeByID( DOWN_ARROW_ID );

		//up arrow
		int x = ApplicationData.screenWidth/2 - ObjectsCache.arrowUp.GetWidth()/2;
		int y = positionY - ObjectsCache.arrowUp.GetHeight();

		UIAnimatedButtonV upArrow = new UIAnimatedButtonV(x, y, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID );
		upArrow.setScreen( this );
		upArrow.setAnimDir( 1 );
		 
		addButton(upArrow);
		upArrow.setVisible( false );

		//down arrow
		y = positionY + height;

		UIAnimatedButtonV downArrow = new UIAnimatedButtonV(x, y, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID );
		downArrow.setScreen( this );
		downArrow.setAnimDir( -1 );

		addButton(downArrow);
		downArrow.setVisible( false );
	}

	public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) 
	{
		super();

		scrollable = _scrollable;
		showScrollbars( scrollable );

		fontID = _fontID;
		hasBackground = _hasBackground;

		userPositionX = posX;
		userPositionY = posY;

		userWidth = posW;
		userHeight = posH;

		// setupDrawingArea must come before AddArrows, which places the arrows from positionY and
		// height.
		setupDrawingArea();
 
		if ( scrollable )
			AddArrows();
		parentScreen = nextScreen;
	}

	public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable) 
	{
		super();

		scrollable = _scrollable;
		showScrollbars( scrollable );

		userPositionX = posX;
		userPositionY = posY;

		userWidth = posW;
		userHeight = posH;

		setupDrawingArea();

		if ( scrollable )
			AddArrows();
	}
	
	public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen) 
	{
		super();

		scrollable = _scrollable;
		parentScreen = nextScreen;
		showScrollbars( scrollable );

		userPositionX = posX;
		userPositionY = posY;

		userWidth = posW;
		userHeight = posH;

		setupDrawingArea();
 
		if ( scrollable )
			AddArrows();
	} 
	
	public void Setup(int posX, int posY, int posW, int posH, boolean _scrollable)
	{
		scrollable = _scrollable;
		showScrollbars( scrollable );
		userPositionX = posX;
		userPositionY = posY;

		userWidth = posW;
		userHeight = posH;

		setupDrawingArea();
 
		if ( scrollable )
			AddArrows();
	}
	
	protected void setupDrawingArea()
	{
		// Copies the requested geometry into the effective fields; the emptied updateSize keeps
		// paint from moving it.
		positionX = userPositionX;
		positionY = userPositionY;

		width = userWidth;
		height = userHeight;
	}
 
	@Override
	public void onUpdate(float deltaTime) 
	{
		super.onUpdate( deltaTime );
		if ( this.scrollable )
		{
			UIButton b =  findByID( UP_ARROW_ID );

			// scrollOffset stays between maxScrollValue and 0, and 0 shows the first line at the
			// top. The up arrow reappears once the view has moved down.
			if ( b != null && !b.isVisible && scrollOffset < 0 )
				b.setVisible( true );

			if ( b != null && b.isActive && b.isVisible && b.isSelected )
			{ 
				if ( scrollOffset < 0) 
				{
					// Example: deltaTime 0.5 moves 30 pixels, and the result is clamped at 0.
					scrollOffset += deltaTime*SCROLL_SPEED;
					if ( scrollOffset > 0 ) 
						scrollOffset = 0; 
				} else {
					// Reaching the limit hides and deselects the arrow, which stops further
					// scrolling.
					b.setVisible( false );
					b.setSelect( false );
				} 
			}  
			 
			// This is minus fontHeight times the number of lines that do not fit. Example:
			// fontHeight 16, 20 lines and height 160 give 10 visible lines and a limit of -160.
			// The integer division rounds the count of visible lines down.
			int maxScrollValue = - ApplicationData.getFontByID( fontID ).getFontHeight() * ( (this.textLines.size() )-  this.height/ApplicationData.getFontByID( fontID ).getFontHeight() );
			
			b =  findByID( DOWN_ARROW_ID );

			if ( b != null && !b.isVisible && scrollOffset > maxScrollValue )
				b.setVisible( true );

			if ( b != null && b.isActive && b.isVisible && b.isSelected )
			{ 
				if ( scrollOffset > maxScrollValue ) 
				{
					scrollOffset -= deltaTime*SCROLL_SPEED;
					if ( scrollOffset < maxScrollValue )
						scrollOffset = maxScrollValue; 
				} else {
					b.setVisible( false );
					b.setSelect( false );
				}
			} 
		}  else {
			UIButton b =  findByID( UP_ARROW_ID );
			if ( b != null )
				b.setVisible( false );
			b =  findByID( DOWN_ARROW_ID );
			if ( b != null )
				b.setVisible( false );
		}
	}
	
	public void setText( String newText, String separator ) 
	{
		// The first pass leaves out the last line's spacing. When that height exceeds the box,
		// checkIfScrollsAreNeeded switches scrolling on as a side effect, and textHeight is
		// recomputed at the full line height.
		textLines = Utils.splitText(newText, separator, this.width );
		textHeight = this.textLines.size()* ApplicationData.getFontByID( fontID ).getFontHeight() -  ApplicationData.getFontByID( fontID ).getFontSpacing();

		if ( this.checkIfScrollsAreNeeded() ) 
		{
			textLines = Utils.splitText(newText, separator, this.width );
			textHeight = this.textLines.size()* ApplicationData.getFontByID( fontID ).getFontHeight(); 
		}
	}	 

	public void setText( String newText )
	{
		// "+" is the default line separator. Scrolling also restarts at the top.
		setText( newText, "+" );
		scrollOffset = 0;
	}

	private boolean checkIfScrollsAreNeeded()
	{
		// Also sets showScrollbars, which draw reads.
		scrollable = textHeight > height;
		showScrollbars = scrollable;
		return scrollable;
	}
	
	public void drawWindowBackground() 
	{
	}

	public void drawWindowForeground() 
	{
	}

	public void draw() 
	{
		int fontHeight = ApplicationData.getFontByID( fontID ).getFontHeight();
		int yCenterAlign = 0;
		if ( !this.scrollable )
			yCenterAlign = ( this.height - ( fontHeight * this.textLines.size() )  )/2;
		
		if ( hasBackground ) { 
		}
		Graphic2D.SetClip( positionX, positionY, width, height);

		int xPosition = positionX + width/2;

		// alignment flags: 4 = left, 8 = right
		if( (m_nTextAllign & 4) > 0)
			xPosition = positionX;
		else if( (m_nTextAllign & 8) > 0)
			xPosition = positionX + width;
		
		for ( int i = 0; i < this.textLines.size(); i++ ) 
		{
			int yPosition = positionY + i*fontHeight + (int)scrollOffset + yCenterAlign;
			
			// Lines whose top lies outside the screen are skipped, and the clip trims anything
			// outside the box.
			if(yPosition >= 0 && yPosition <= ApplicationData.screenHeight)
			{
				if ( ! showScrollbars )
					Utils.drawString( (String)this.textLines.elementAt( i ), xPosition, yPosition,  m_nTextAllign, fontID );
				else
					Utils.drawString( (String)this.textLines.elementAt( i ), xPosition, yPosition, m_nTextAllign, fontID );
			}
		}
		// Restores the full-screen clip so that drawing which follows is not confined to the box.
		Graphic2D.SetClip( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
	}

	protected void drawTextBoxBackground( int w, int h )
	{
	}

	public boolean actionSoftButton(int nID) 
	{	
		return false;
	}

	public boolean rightSoftButton() {
		// Closes only when a Cancel button exists and a parent screen is set; otherwise the key is
		// reported as unhandled.
		if(findByID(UIScreen.ID_BUTTON_CANCEL) != null  && parentScreen != null )
		{
			readyForClose = true;
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean leftSoftButton() 
	{ 
		if(findByID(UIScreen.ID_BUTTON_OK) != null && parentScreen != null )
		{
			readyForClose = true;
			return true;
		}
		else
		{
			return false;
		}
	}
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
	public boolean selectDownAction() 
	{
		// The press selects the down arrow, which makes onUpdate scroll. The release path in
		// keyEvent clears that selection, so scrolling lasts only while the key is held.
		if ( scrollable ) 
		{
			UIButton b =  findByID( DOWN_ARROW_ID );
			if ( b != null  )
				b.setSelect( true );

			isUp = false;
			isDown = true;	
			return true;

		} else {
			return false;
		}
	}
	
	public boolean onDownAction() 
	{
		if ( scrollable ) 
		{
			isDown = false;	return true;
		} else {
			return false;
		}
	}

	public boolean selectUpAction() 
	{
		if ( scrollable ) 
		{
			UIButton b =  findByID( UP_ARROW_ID );
			if ( b != null  )
				b.setSelect( true );
			
			isUp = true;
			isDown = false;
			return true;
		} else {
			return false;
		}
	}
	
	public boolean onUpAction() 
	{
		// Only reports the release as handled while scrolling; keyEvent has already cleared the
		// arrow selection.
		if ( scrollable ) 
		{
			isUp = false; return true;
		} else {
			return false;
		}
	}

	public void updateSize() {
		
	}
	public void autoSize() {
		
	}
	
	public void onFocusBack() {
		super.onFocusBack();
	}
}
