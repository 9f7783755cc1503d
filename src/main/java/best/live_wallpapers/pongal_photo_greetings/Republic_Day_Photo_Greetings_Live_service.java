/*
 * Animates a live wallpaper: a wide background image pans with the home-screen offset, and three
 * layers of small star sprites drift over it. Each engine decodes its sprite bitmaps in onCreate
 * and sizes the shared background when its surface appears or changes. It then runs a frame loop:
 * a DRAW_MSG on its Handler calls drawPaper, which spawns, moves and draws sprites and queues the
 * next DRAW_MSG after interval milliseconds. Three preference keys for speed, count and star
 * choice are read in onCreate and followed afterwards by the change listener, which clears the
 * sprite lists so new sprites use the settings. Surface and engine teardown remove pending
 * DRAW_MSG messages to stop the loop.
 */
package best.live_wallpapers.pongal_photo_greetings;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

/**
 * Hands out a new WallpaperEngine on each request; myEngine keeps only the most recent one, and
 * mDisplayWidth is shared by every engine of this service.
 */
public class Republic_Day_Photo_Greetings_Live_service extends WallpaperService {
    private WallpaperEngine myEngine;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        myEngine = new WallpaperEngine();
        // Captured for each new engine, and again when its surface changes. Used both to scale the
        // background to twice this width and to pan it.
        mDisplayWidth = getResources().getDisplayMetrics().widthPixels;
        return myEngine;
    }

    @Override
    public void onDestroy() {
        myEngine = null;
        super.onDestroy();
    }

    private int mDisplayWidth;
    /**
     * Static, so one background is shared by every engine; it is decoded only while null and is
     * then replaced by a scaled copy when a surface is created or resized to a new size.
     */
    public static Bitmap bgBitmap;

    /**
     * Holds the sprite source bitmaps, the three sprite lists and the settings read from
     * preferences; all of these are set up in onCreate, so the later callbacks depend on it having
     * run first.
     */
    private class WallpaperEngine extends Engine implements GestureDetector.OnGestureListener, SharedPreferences.OnSharedPreferenceChangeListener {
        private Paint paint;
        /**
         * Source images handed to each new sprite in drawPaper, chosen by defstar.
         */
        private Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8, bitmap9, bitmap10, bitmap11;
        private Bitmap bitmapa, bitmapb, bitmapc;
        /**
         * The only message the Handler acts on; each one draws one frame.
         */
        private static final int DRAW_MSG = 0;
        private Handler mHandler;
        /**
         * Delay in milliseconds between frames, from the bubble_falling_speed preference; a larger
         * value gives a slower animation.
         */
        private int interval;
        private GestureDetector detector;
        private int heightOfCanvas;
        private int widthOfCanvas;
        private Random rand;
        /**
         * How many sprites of each list are moved and drawn per frame, from the bubble_number
         * preference.
         */
        private int amount;
        /**
         * Cap on each sprite list: spawning stops once a list holds 101 sprites, so no layer ever
         * draws more than 101 even if amount is higher.
         */
        private static final int MAX_SIZE = 101;
        /**
         * Frame counter that sets the spawn rhythm; it starts at -1 so the first frame sees 0 and
         * spawns at once.
         */
        private int count;
        private ArrayList<Republic_Day_Photo_Greetings_Rbubble1> rleafList;
        private ArrayList<Republic_Day_Photo_Greetings_Fbubble> leafList;
        private ArrayList<Republic_Day_Photo_Greetings_BottomBubble> bottomLeafList;
        /**
         * Star choice from default_color: "0", "1" and "2" pick a fixed image, "3" picks one at
         * random for each sprite.
         */
        private String defstar;
        /**
         * Horizontal wallpaper offset read by drawBackground; it stays 0 until onOffsetsChanged
         * first runs.
         */
        float mOffset;

        private WallpaperEngine() {
            // The Handler is bound to the looper of the thread that builds the engine, so
            // drawPaper runs on that thread.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case DRAW_MSG:
                            try {
                                drawPaper();
                            } catch (NullPointerException e) {
                                drawPaper();
                            }
                            break;
                        default:
                            break;
                    }

                }
            };
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Shows the launch page's interstitial ad, if it has loaded, in two cases: the launch
            // timer has not completed and the ad count is 0, or it has completed and the count is
            // above 0.
            if (!Republic_Day_Photo_Greetings_Launch_Page.timeCompleted && Republic_Day_Photo_Greetings_Launch_Page.adCount == 0 || Republic_Day_Photo_Greetings_Launch_Page.timeCompleted && Republic_Day_Photo_Greetings_Launch_Page.adCount > 0) {
                if (Republic_Day_Photo_Greetings_Launch_Page.interstitial != null && Republic_Day_Photo_Greetings_Launch_Page.interstitial.isLoaded()) {
                    Republic_Day_Photo_Greetings_Launch_Page.interstitial.show();

                }
            }

            rand = new Random();
            rleafList = new ArrayList<Republic_Day_Photo_Greetings_Rbubble1>();
            leafList = new ArrayList<Republic_Day_Photo_Greetings_Fbubble>();
            bottomLeafList = new ArrayList<Republic_Day_Photo_Greetings_BottomBubble>();
            // Decoded only while the shared background is null, so a later engine reuses the image
            // an earlier one already scaled.
            if (bgBitmap == null) {
                bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.greeting1);
            }
            bitmapa = BitmapFactory.decodeResource(getResources(), R.drawable.star1);
            bitmapb = BitmapFactory.decodeResource(getResources(), R.drawable.star2);
            bitmapc = BitmapFactory.decodeResource(getResources(), R.drawable.star3);

            bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.s1);
            bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.s2);
            bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.s3);
            bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.s4);
            bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.s5);
            bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.s6);
            bitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.s7);
            bitmap8 = BitmapFactory.decodeResource(getResources(), R.drawable.s8);
            bitmap9 = BitmapFactory.decodeResource(getResources(), R.drawable.s9);
            bitmap10 = BitmapFactory.decodeResource(getResources(), R.drawable.s10);
            bitmap11 = BitmapFactory.decodeResource(getResources(), R.drawable.s11);
            paint = new Paint();
            paint.setAntiAlias(true);
            count = -1;
            detector = new GestureDetector(this);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Republic_Day_Photo_Greetings_Live_service.this);
            pref.registerOnSharedPreferenceChangeListener(this);
            // Preferences are stored as strings and parsed here, with defaults of 30 ms between
            // frames and 30 sprites per layer; a value that is not a whole number makes parseInt
            // throw.
            interval = Integer.parseInt(pref.getString("bubble_falling_speed", "30"));
            amount = Integer.parseInt(pref.getString("bubble_number", "30"));
            defstar = pref.getString("default_color", "0");

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Stops the draw loop while there is no surface; onSurfaceCreated starts it again.
            mHandler.removeMessages(DRAW_MSG);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // A turned or resized screen: the background and the stars take the new size.
            mDisplayWidth = getResources().getDisplayMetrics().widthPixels;
            heightOfCanvas = height;
            widthOfCanvas = width;
            // onSurfaceCreated has just scaled it, so a copy is made only for a new size.
            if (bgBitmap.getWidth() != mDisplayWidth * 2 || bgBitmap.getHeight() != heightOfCanvas) {
                bgBitmap = Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth * 2, heightOfCanvas, true);
            }
            // Each sprite was built with the old canvas size, so the lists are emptied and
            // drawPaper refills them with sprites sized for the new surface.
            bottomLeafList.removeAll(bottomLeafList);
            rleafList.removeAll(rleafList);
            leafList.removeAll(leafList);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // If any step below throws, the exception is dropped and no DRAW_MSG is sent, so this
            // call starts no frames.
            try {
                // The canvas is locked only to read the surface size; the background is then
                // scaled to twice the display width by the canvas height, and the first DRAW_MSG
                // starts the loop.
                Canvas canvas = holder.lockCanvas();
                heightOfCanvas = canvas.getHeight();
                widthOfCanvas = canvas.getWidth();
                bgBitmap = Bitmap.createScaledBitmap(bgBitmap, mDisplayWidth * 2, heightOfCanvas, true);
                holder.unlockCanvasAndPost(canvas);
                mHandler.sendEmptyMessage(DRAW_MSG);

            } catch (Exception ex) {

            }
        }

        @Override
        public void onDestroy() {
            // Stops the draw loop before the engine goes away so no queued frame runs against a
            // finished engine, or spawns or draws from the source bitmaps recycled below.
            mHandler.removeMessages(DRAW_MSG);
            // Pairs with the register in onCreate, so later setting changes no longer reach this
            // engine.
            PreferenceManager.getDefaultSharedPreferences(Republic_Day_Photo_Greetings_Live_service.this).unregisterOnSharedPreferenceChangeListener(this);
            // Each source bitmap is recycled and its field nulled; the static bgBitmap is left for
            // other engines.
            if (bitmap1 != null) {
                bitmap1.recycle();
                bitmap1 = null;
            }
            if (bitmap2 != null) {
                bitmap2.recycle();
                bitmap2 = null;
            }
            if (bitmap3 != null) {
                bitmap3.recycle();
                bitmap3 = null;
            }
            if (bitmap4 != null) {
                bitmap4.recycle();
                bitmap4 = null;
            }
            if (bitmap5 != null) {
                bitmap5.recycle();
                bitmap5 = null;
            }
            if (bitmap6 != null) {
                bitmap6.recycle();
                bitmap6 = null;
            }
            if (bitmap7 != null) {
                bitmap7.recycle();
                bitmap7 = null;
            }
            if (bitmap8 != null) {
                bitmap8.recycle();
                bitmap8 = null;
            }
            if (bitmap9 != null) {
                bitmap9.recycle();
                bitmap9 = null;
            }
            if (bitmap10 != null) {
                bitmap10.recycle();
                bitmap10 = null;
            }
            if (bitmap11 != null) {
                bitmap11.recycle();
                bitmap11 = null;
            }
            if (bitmapa != null) {
                bitmapa.recycle();
                bitmapa = null;
            }
            if (bitmapb != null) {
                bitmapb.recycle();
                bitmapb = null;
            }
            if (bitmapc != null) {
                bitmapc.recycle();
                bitmapc = null;
            }
            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                                     float yOffsetStep, int xPixelOffset, int yPixelOffset) {

            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            // Only the horizontal fraction is kept; the pixel offsets are ignored, and
            // drawBackground derives its own shift from this value.
            mOffset = xOffset;

        }

        private void drawPaper() {
            // The counter wraps at 10000; since 10000 is a multiple of 5, the every-fifth-frame
            // spawn rhythm carries on unbroken across the wrap.
            count++;
            if (count >= 10000)
                count = 0;
            Bitmap bub = null;

            // On every fifth frame each of the three lists gains one sprite while it holds fewer
            // than MAX_SIZE. With amount 30, frames 0, 5, ..., 145 give each list its 30 drawn
            // sprites; the lists keep growing to 101, but only the first amount are drawn.
            if (count % 5 == 0) {
                if (rleafList.size() < MAX_SIZE) {
                    bub = bitmap3;
                    // A defstar value outside "0" to "3" keeps the bitmap3 default set just above.
                    if (defstar.equals("0"))
                        bub = bitmap3;
                    else if (defstar.equals("1"))
                        bub = bitmap1;
                    else if (defstar.equals("2"))
                        bub = bitmap11;
                    else if (defstar.equals("3")) {
                        // r runs from 1 to 6, each value mapped to one of six source images.
                        int r = rand.nextInt(6) + 1;
                        switch (r) {
                            case 1:
                                bub = bitmap5;
                                break;
                            case 2:
                                bub = bitmap6;
                                break;
                            case 3:
                                bub = bitmap7;
                                break;
                            case 4:
                                bub = bitmap4;
                                break;
                            case 5:
                                bub = bitmap11;
                                break;
                            case 6:
                                bub = bitmap1;
                                break;
                            default:
                                bub = bitmap10;
                        }
                    }
                    // Arguments are canvas height then width, matching the sprite constructors'
                    // yBound then xBound.
                    Republic_Day_Photo_Greetings_Rbubble1 bubble = new Republic_Day_Photo_Greetings_Rbubble1(bub,
                            heightOfCanvas, widthOfCanvas);
                    rleafList.add(bubble);
                }

            }
            // Same choice as above, made again independently, so this layer can get a different
            // random image.
            if (count % 5 == 0) {
                if (bottomLeafList.size() < MAX_SIZE) {
                    bub = bitmap3;
                    if (defstar.equals("0"))
                        bub = bitmap3;
                    else if (defstar.equals("1"))
                        bub = bitmap1;
                    else if (defstar.equals("2"))
                        bub = bitmap11;
                    else if (defstar.equals("3")) {
                        int r = rand.nextInt(6) + 1;
                        switch (r) {
                            case 1:
                                bub = bitmap5;
                                break;
                            case 2:
                                bub = bitmap6;
                                break;
                            case 3:
                                bub = bitmap7;
                                break;
                            case 4:
                                bub = bitmap4;
                                break;
                            case 5:
                                bub = bitmap11;
                                break;
                            case 6:
                                bub = bitmap1;
                                break;
                            default:
                                bub = bitmap10;
                        }
                    }
                    Republic_Day_Photo_Greetings_BottomBubble bubble = new Republic_Day_Photo_Greetings_BottomBubble(bub,
                            heightOfCanvas, widthOfCanvas);
                    bottomLeafList.add(bubble);
                }

            }
            // Third layer, its image chosen the same way.
            if (count % 5 == 0) {
                if (leafList.size() < MAX_SIZE) {
                    bub = bitmap3;
                    if (defstar.equals("0"))
                        bub = bitmap3;
                    else if (defstar.equals("1"))
                        bub = bitmap1;
                    else if (defstar.equals("2"))
                        bub = bitmap11;
                    else if (defstar.equals("3")) {
                        int r = rand.nextInt(6) + 1;
                        switch (r) {
                            case 1:
                                bub = bitmap5;
                                break;
                            case 2:
                                bub = bitmap6;
                                break;
                            case 3:
                                bub = bitmap7;
                                break;
                            case 4:
                                bub = bitmap4;
                                break;
                            case 5:
                                bub = bitmap11;
                                break;
                            case 6:
                                bub = bitmap1;
                                break;
                            default:
                                bub = bitmap10;
                        }
                    }
                    Republic_Day_Photo_Greetings_Fbubble bubble = new Republic_Day_Photo_Greetings_Fbubble(bub,
                            heightOfCanvas, widthOfCanvas);
                    leafList.add(bubble);
                }

            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // The background is drawn first so the sprites land on top of it.
                drawBackground(canvas);
                // Only the first amount sprites are updated and drawn; any beyond that stay in the
                // list unmoved until a bubble_number change clears the lists. handleFalling runs
                // before drawLeaf for each sprite, and Rbubble1 sets its shared paint's alpha in
                // handleFalling for drawLeaf to use.
                int firstcount = Math.min(amount, rleafList.size());
                for (int index = 0; index < firstcount; index++) {
                    Republic_Day_Photo_Greetings_Rbubble1 rbubble = rleafList.get(index);
                    rbubble.handleFalling();
                    rbubble.drawLeaf(canvas, paint);
                }

                int secondcount = Math.min(amount, bottomLeafList.size());
                for (int index = 0; index < secondcount; index++) {

                    Republic_Day_Photo_Greetings_BottomBubble obj = bottomLeafList.get(index);
                    obj.handleFalling();
                    obj.drawLeaf(canvas, paint);
                }
                int thirdcount = Math.min(amount, leafList.size());
                for (int index = 0; index < thirdcount; index++) {

                    Republic_Day_Photo_Greetings_Fbubble obj = leafList.get(index);
                    obj.handleFalling();
                    obj.drawLeaf(canvas, paint);
                }

            } catch (Exception ex) {

            } finally {
                // This is the only place the next frame is queued, also after a failed frame.
                // Without a canvas the animation stops until onSurfaceCreated queues a fresh
                // DRAW_MSG.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                    mHandler.sendEmptyMessageDelayed(DRAW_MSG, interval);
                }
            }

        }

        /**
         * Pans a background twice the display width by mDisplayWidth * (mOffset - 1). On a
         * 1080-pixel display, offset 0 shifts by -1080 and shows the right half, 0.5 shifts by
         * -540 and shows the middle, and 1 shifts by 0 and shows the left half.
         */
        private void drawBackground(Canvas c) {

                // save and restore keep this translation from carrying over to the sprites drawn
                // afterwards.
                c.save();
                c.translate(mDisplayWidth * (mOffset - 1), 0);
                c.drawBitmap(bgBitmap, 0, 0, paint);
                c.restore();


        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Touches go to the GestureDetector as well; the gesture callbacks below take no
            // action.
            detector.onTouchEvent(event);

        }

        @Override
        public boolean onDown(MotionEvent e) {

            // Returning true from onDown lets the detector keep following the gesture.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {

            // A speed change only alters the delay used when the next frame is queued; existing
            // sprites stay.
            if (key.equals("bubble_falling_speed")) {
                interval = Integer.parseInt(sharedPreferences.getString(key, "30"));
            } else if (key.equals("bubble_number")) {
                // A new count or star choice empties all three lists, so drawPaper refills them
                // from scratch under the new settings.
                bottomLeafList.removeAll(bottomLeafList);
                rleafList.removeAll(rleafList);
                leafList.removeAll(leafList);
                amount = Integer.parseInt(sharedPreferences.getString(key, "30"));

            } else if (key.equals("default_color")) {
                defstar = sharedPreferences.getString(key, "0");
                bottomLeafList.removeAll(bottomLeafList);
                rleafList.removeAll(rleafList);
                leafList.removeAll(leafList);
            }
        }
    }
}
