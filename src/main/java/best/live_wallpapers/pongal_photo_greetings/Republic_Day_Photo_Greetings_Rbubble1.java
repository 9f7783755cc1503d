/*
 * Models one drifting star sprite, built from a randomly scaled copy of a source bitmap. Each
 * handleFalling call moves it a fixed step and wraps it to the left edge once it passes its bound.
 * It blinks by switching the alpha of a Paint shared by all instances. Because that paint is
 * static, setAlpha has to run just before each drawLeaf for the alpha to belong to this sprite,
 * and handleFalling does that. handleTouched nudges the sprite away from a point with a shrinking
 * step.
 */
package best.live_wallpapers.pongal_photo_greetings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Republic_Day_Photo_Greetings_Rbubble1 {
    private int width;
    private int height;
    private float speedX;
    private float x;
    private float y;
    private Bitmap bitmap;
    private boolean isFalling;
    private float rawX;
    private boolean touched;
    private int widthBound;
    private float bounceOffset;
    private int heightBound;
    private float yOffset;
    /**
     * One Paint for every instance; each constructor resets its alpha to 255.
     */
    static Paint myPaint=new Paint();

    public Republic_Day_Photo_Greetings_Rbubble1(Bitmap bitmap, int yBound, int xBound) {
        Random rand = new Random();
        // speedX is the per-step move along x, in [1, 2) pixels.
        speedX = rand.nextFloat() * 1f + 1f;
        // The scale factor lies in [0, 0.4), and values at or below 0.01 become 0.1; a 100-pixel
        // image with factor 0.005 is thus drawn 10 pixels wide.
        float factor = rand.nextFloat() * 0.4f;
        if (factor <= 0.01)
            factor = 0.1f;
        width = (int) (bitmap.getWidth() * factor);
        height = (int) (bitmap.getHeight() * factor);
        // If truncation still gives a zero side, for example a 5-pixel image at factor 0.1, a
        // quarter of the source size is used instead.
        if (width == 0 || height == 0) {
            width = bitmap.getWidth() / 4;
            height = bitmap.getHeight() / 4;
        }
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height,
                true);
        // Start x is random in [0, yBound), the canvas height passed by the engine; the same value
        // becomes y each time the sprite wraps.
        this.rawX = rand.nextFloat() * yBound;
        x = rawX;
        // Starts one scaled height before the zero edge.
        y = 0f - this.bitmap.getHeight();
        widthBound = this.bitmap.getHeight() + xBound;
        heightBound = this.bitmap.getWidth() + yBound;
        bounceOffset = 8f;
        touched = false;
        // yOffset is drawn from [0, 4), and values of 1 or more are reduced by 3, so it ends in
        // [-2, 1); for example 2.5 becomes -0.5, a slight drift toward smaller y on each step.
        yOffset = rand.nextFloat() * 4;
        if (yOffset >= 1)
            yOffset = yOffset - 3;
      	myPaint.setAlpha(255);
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
      	// Ignores the paint argument and draws with the shared myPaint, whose alpha was last set
      	// by setAlpha.
      	canvas.drawBitmap(bitmap, x, y, myPaint);
    }
  	
  	public void setAlpha(){
    		if(isFalling){
    			if(x<=heightBound){
                    	       myPaint.setAlpha(255);
                    	 	}
    			else if(x>heightBound/2&&x<=heightBound*2/3){
    				myPaint.setAlpha(0);
    			}
    			else if(x>heightBound*2/3&&x<=heightBound*3/4){
    				myPaint.setAlpha(255);
    			}
    			else if(x>heightBound*3/4&&x<=heightBound*4/5){
    				myPaint.setAlpha(0);
    			}
    			else if(x>heightBound*4/5&&x<=heightBound*5/6){
    				myPaint.setAlpha(255);
    			}
    			else if(x>heightBound*5/6&&x<=heightBound*5/7){
    				myPaint.setAlpha(0);
    			}
    			else if(x>heightBound*6/7&&x<=heightBound*5/8){
    				myPaint.setAlpha(255);
    			}
    			else if(x>heightBound*7/8&&x<=heightBound*5/9){
    				myPaint.setAlpha(0);
    			}
    			else if(x>heightBound*8/8&&x<=heightBound*5/10){
    				myPaint.setAlpha(255);
    			}
    			else{
    				myPaint.setAlpha(255);
    			}
    		}
    		else{
    			
    			// Alpha toggles between 0 and 255 in bands set by fractions of heightBound. With
    			// heightBound 1000, x in [333, 500) is opaque, [250, 333) is hidden, [200, 250) is
    			// opaque, and so on. Integer division rounds each bound down.
    			if(x>=heightBound){
                    	  myPaint.setAlpha(0);
    			}
    			else if(x<heightBound/2&&x>=heightBound/3){
                    	       myPaint.setAlpha(255);
               	       }
    			else if(x<heightBound/3&&x>=heightBound/4){
    				myPaint.setAlpha(0);
    			}
    			else if(x<heightBound/4&&x>=heightBound/5){
    				myPaint.setAlpha(255);
    			}
    			else if(x<heightBound/5&&x>=heightBound/6){
    				myPaint.setAlpha(0);
    			}
    			else if(x<heightBound/6&&x>=heightBound/7){
    				myPaint.setAlpha(255);
    			}
    			else if(x<heightBound/7&&x>=heightBound/8){
    				myPaint.setAlpha(0);
    			}
    			else if(x<heightBound/8&&x>=heightBound/9){
    				myPaint.setAlpha(255);
    			}
    			else if(x<heightBound/9&&x>=heightBound/10){
    				myPaint.setAlpha(0);
    			}
    			else{
    				myPaint.setAlpha(255);
    			}
      		}
  	}

    // Moves the bubble sideways along x and wraps it back once it passes widthBound
    public void handleFalling() {
        x += speedX;
        y += yOffset;
        setAlpha();
        // widthBound is the scaled height plus xBound, the canvas width. The bubble re-enters
        // just left of the edge, with its original rawX as y.
        if (x >= widthBound) {
		     x = 0f - this.bitmap.getHeight();
		     y = rawX;
        }
    }

    public void handleTouched(float touchedX, float touchedY) {
         // Moves the sprite away from the touch point by bounceOffset on both axes, comparing
         // against its centre; a tie moves it toward smaller x or y.
         float centerX = x + bitmap.getWidth() / 2f;
        float centerY = y + bitmap.getHeight() / 2f;
        if (centerX <= touchedX) {
            x -= bounceOffset;
            if (centerY <= touchedY) {
                y -= bounceOffset;
                setAlpha();
            } else {
                y += bounceOffset;
                setAlpha();
            }
        } else {
            x += bounceOffset;
            if (centerY <= touchedY) {
                y -= bounceOffset;
                setAlpha();
            } else {
                y += bounceOffset;
                setAlpha();
            }
        }
        // The step shrinks by a tenth per call: 8, 7.2, 6.48 and so on. The twentieth call brings
        // it to about 0.97, which resets it to 8 and clears touched.
        bounceOffset *= 0.9;
        if (bounceOffset < 1) {
            bounceOffset = 8f;
            touched = false;
        }
    }
}
