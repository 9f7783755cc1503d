package best.live_wallpapers.pongal_photo_greetings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Sprite that moves left across the screen, drifts vertically by yOffset, and is pushed away by
 * touches. The constructor takes height before width.
 */
public class Republic_Day_Photo_Greetings_Fbubble {

	
	private Bitmap bitmap;
	private float x;
	private float y;
	private float speedX;
	private int widthBound;
	private float yOffset;
	private boolean touched;
	private float bounceOffset;
	/**
	 * Shared by every instance, so the last alpha set by any bubble applies to all drawn after it.
	 * Each new bubble resets it to 255.
	 */
	static Paint fadePaint=new Paint();
	/**
	 * Never assigned, so it stays false and setAlpha always takes its second branch.
	 */
	private boolean isFalling;
	private int height;
	private int width;
	private float rawX;
	private int heightBound;
	public Republic_Day_Photo_Greetings_Fbubble(Bitmap bmp, int h, int w) {
		Random random = new Random();
		// Pixels moved left per handleFalling call, in [1, 2).
		speedX = 1+(random.nextFloat()*1);
		// Scale is in [0, 0.4), and anything at or below 0.01 is raised to 0.1. Example: a 200 px
		// bitmap at 0.25 gives 50.
		float scale = random.nextFloat()*0.4f; 
		if(scale<=0.01)
			scale=0.1f;
		width = (int)(bmp.getWidth() * scale);
		height = (int)(bmp.getHeight() * scale);
		
		// Truncating to int can give 0, which createScaledBitmap rejects, so fall back to a
		// quarter of the original size.
		if(width==0||height==0)
		{
			width = bmp.getWidth()/4; 
			height = bmp.getHeight()/4;
		}
		
		bitmap = Bitmap.createScaledBitmap(bmp, width, height, true);
		rawX = random.nextFloat()*h;
		// Starts left of zero by a random amount up to the screen height, at y equal to the sprite
		// height.
		x = -rawX;
		y =(bitmap.getHeight());
		// The x position a bubble respawns at, just past the right edge.
		widthBound = w+bitmap.getHeight();
		// Screen height, the reference for the alpha bands in setAlpha.
		heightBound=h;
		
		bounceOffset = 8;
		touched=false;
		// Drawn from [0, 4). Values of 1 or more shift by -3, so the vertical drift is in [-2, 1).
		// Example: 3.5 becomes 0.5.
		yOffset= random.nextFloat()*4;
		if(yOffset>=1){
			yOffset= yOffset-3;
		}
		fadePaint.setAlpha(255);
		
	}
	
	public float getX() {
		return x;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public boolean isTouched() {
		return touched;
	}
	
	public void setTouched(boolean touched) {
		this.touched = touched;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public void drawLeaf(Canvas canvas, Paint paint) {
		canvas.drawBitmap(bitmap, x, y, fadePaint);
	}
	
	public void setAlpha()
	{
		if(isFalling)
		{
			if(x<=heightBound)
			{
				fadePaint.setAlpha(255);
		
			}
			else
			
				if(x>heightBound/2&&x<=(heightBound*2)/3)
				{
					fadePaint.setAlpha(0);
				}
				else if(x>(heightBound*2)/3&&x<=(heightBound*3)/4)
				{
					fadePaint.setAlpha(255);
				}
				else if(x>(heightBound*3)/4&&x<=(heightBound*4)/5)
				{
					fadePaint.setAlpha(0);
				}
				else if(x>(heightBound*4)/5&&x<=(heightBound*5)/6)
				{
					fadePaint.setAlpha(255);
				}
				else if(x>(heightBound*5)/6&&x<=(heightBound*5)/7)
				{
					fadePaint.setAlpha(0);
				}
				else if(x>(heightBound*6)/7&&x<=(heightBound*5)/8)
				{
					fadePaint.setAlpha(255);
				}
				else if(x>(heightBound*7)/8&&x<=(heightBound*5)/9)
				{
					fadePaint.setAlpha(0);
				}
				else if(x>(heightBound*8)/8&&x<=(heightBound*5)/10)
				{
					fadePaint.setAlpha(255);
				}
				else {
					fadePaint.setAlpha(255);
				}
			
		}
		else
		{
			// Alpha bands of x against integer fractions of heightBound. Example with heightBound
			// 1080: x in [360, 540) gives 0, and [270, 360) gives 255.
			if(x>=heightBound)
			{
				fadePaint.setAlpha(255);
			}
			else
			if(x<(heightBound/2)&&x>=(heightBound/3))
			{
				fadePaint.setAlpha(0);
			}
			else if(x<(heightBound/3)&&x>=(heightBound/4))
			{
				fadePaint.setAlpha(255);
			}
			else if(x<(heightBound/4)&&x>=(heightBound/5))
			{
				fadePaint.setAlpha(0);
			}
			else if(x<(heightBound/5)&&x>=(heightBound/6))
			{
				fadePaint.setAlpha(255);
			}
			else if(x<(heightBound/6)&&x>=(heightBound/7))
			{
				fadePaint.setAlpha(0);
			}
			else if(x<(heightBound/7)&&x>=(heightBound/8))
			{
				fadePaint.setAlpha(255);
			}
			else if(x<(heightBound/8)&&x>=(heightBound/9))
			{
				fadePaint.setAlpha(0);
			}
			else if(x<(heightBound/9)&&x>=(heightBound/10))
			{
				fadePaint.setAlpha(255);
			}
			else 
			{
				fadePaint.setAlpha(255);
			}
		}
	}
	public void handleFalling() {
			x -= speedX;
			y -= yOffset;
			setAlpha();
			// Past minus the sprite height, x restarts at widthBound and y takes rawX. Because x
			// starts at -rawX, the first call already wraps whenever rawX plus speedX reaches the
			// sprite height.
			if (x <= -bitmap.getHeight()) 
			{
				x=widthBound;
				y = rawX;
			}
		
	}
	
	/**
	 * Each call pushes the bubble away from the touch by bounceOffset, which then shrinks by 0.9.
	 * From 8 it falls below 1 after 20 calls, then touched clears and the offset resets to 8.
	 */
	public void handleTouched(float touchedX, float touchedY) {
		float centerX = (x+(bitmap.getWidth()/2.0f));
		float centerY = (y+(bitmap.getHeight()/2.0f));
		if(centerX <=touchedX){
				x -= bounceOffset;
				if(centerY<=touchedY){
					y -= bounceOffset;
					setAlpha();
				}
				else{
					y+=bounceOffset;
					setAlpha();
				}	
		}
		else{
				x += bounceOffset;
				if(centerY<=touchedY){
					y-= bounceOffset;
					setAlpha();
				}
				else{
					y+=bounceOffset;
					setAlpha();
				}
		}
		bounceOffset*= 0.9;
		if(bounceOffset<1){
			touched=false;
			bounceOffset=8;
		}
	}

}
