/*
 * Holds one overlay picture placed on the editor canvas. It keeps the source bitmap, a copy scaled
 * and rotated to the current size and angle, and the copy's centre point. ImageEditView feeds
 * touch moves into HandleMove, HandleResize or HandleRotate; resize and rotate rebuild the copy
 * from the source each time, so repeated scaling does not compound. ActionUp clears the
 * per-gesture reference values between gestures, and DrawItem paints the copy centred on the
 * tracked point.
 */
package ZenriTo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.mivivia.funnyphotoeditor.Tools.Utils;

public class baseImageItem
{
    //region Members

    Bitmap originalItem = null;
    Bitmap editedItem = null;
    /**
     * Centre of the overlay in canvas pixels, as used by DrawItem.
     */
    private float currX = -1;
    private float currY = -1;
    /**
     * Target size handed to ResizeBitmap. After a rotation this differs from the drawn bitmap's
     * size.
     */
    private int currWidth = -1;
    private int currHeight = -1;
    /**
     * Finger angle in degrees from the previous rotate move; -1 means no reference yet in this
     * gesture.
     */
    float angle = -1;
    /**
     * Finger span from the previous resize move; both zero means the gesture has only just begun.
     */
    int resizeWidth = 0;
    int resizeHeight = 0;
    /**
     * Both zero means no drag has been anchored yet.
     */
    float startMoveX = 0;
    float startMoveY = 0;
    float startMoveImageX = 0;
    float startMoveImageY = 0;
    /**
     * Accumulated rotation in degrees, applied on every rebuild, so resizing keeps the current
     * angle.
     */
    float rotation = 0;
    private float[] mIntervals = new float[] { 5, 10 };

    //endregion

    //region C'tor

    public baseImageItem(Context context, int ResourceID)
    {
        Bitmap Image = BitmapFactory.decodeResource(context.getResources(), ResourceID);
        init(Image);
    }

    public baseImageItem(Bitmap Item)
    {
        init(Item);
    }
    //endregion

    //region Init

    private void init(Bitmap Item){
        originalItem = Item;

        int width = originalItem.getWidth();
        int height = originalItem.getHeight();
        // Example with a screen width of 1080: a 1000x500 source gives ratio 0.5, width 360 and
        // height 180.
        float ratio = height/(float)width;
        int neededWidth = Utils.ScreenWidth/3;
        int neededHeight = (int)(neededWidth * ratio);
        editedItem = ResizeBitmap(originalItem,neededWidth, neededHeight);
        currHeight = editedItem.getHeight();
        currWidth = editedItem.getWidth();
        // Both axes are centred within a square of screen width; with the numbers above each
        // becomes (1080-360)/2+180 = 540 and (1080-180)/2+90 = 540. This matches the screen-width
        // square that ImageEditView makes of its picture.
        currX = (Utils.ScreenWidth - neededWidth)/2 + neededWidth/2;
        currY = (Utils.ScreenWidth - neededHeight)/2 + neededHeight/2;
    }

    //endregion


    public void Dispose() {

    }


    //region Handlers

    public void HandleRotate(MotionEvent event){
        if(event != null && event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1)
        {
            if(currWidth != 0 || currHeight != 0)
            {
                float adiff = getAngle(event);
                Log.d("angle", String.valueOf(angle)+ "|" + String.valueOf(adiff) + "|"  +  String.valueOf(rotation));
                // The first rotate move of a gesture only records the angle. Later moves turn the
                // image by the change, e.g. 30 then 40 degrees adds -10, which postRotate draws as
                // turning the image along with the fingers on screen.
                if (angle != -1)
                {
                    rotation += (angle - adiff);
                }

                angle = adiff;
                editedItem = ResizeBitmap(originalItem,currWidth, currHeight);
            }
        }
    }

    public void HandleResize(MotionEvent event){
        if(event != null && event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() > 1)
        {
            float firstX = event.getX();
            float firstY = event.getY();
            MotionEvent.PointerCoords coords1 = new MotionEvent.PointerCoords();
            event.getPointerCoords(1,coords1);
            float SecPointX = coords1.x;
            float SecPointY = coords1.y;
            /*checking for which position is the left point*/
            if(firstX > SecPointX)
            {
                float x = firstX;
                firstX=SecPointX;
                SecPointX=x;
            }
            int width = (int)Math.abs(SecPointX-firstX);
            /*checking for which position is the top point*/
            if(firstY > SecPointY)
            {
                float y = firstY;
                firstY=SecPointY;
                SecPointY=y;
            }
            int height = (int)Math.abs(SecPointY-firstY);
            // The first resize move only records the span. Later moves grow the size by the change
            // in span, e.g. 200 then 230 pixels adds 30. Width and height change independently, so
            // the aspect ratio can drift.
            if(resizeWidth != 0 || resizeHeight != 0)
            {
                int widthDiff = width - resizeWidth;
                int heightDiff = height - resizeHeight;
                currWidth += widthDiff;
                currHeight += heightDiff;
                editedItem = ResizeBitmap(originalItem, currWidth, currHeight);
            }
            resizeWidth = width;
            resizeHeight= height;
        }
    }

    /**
     * Clears only per-gesture references, so position, size and rotation persist into the next
     * gesture.
     */
    public void ActionUp(){
        resizeWidth = 0;
        resizeHeight= 0;
        startMoveX = 0;
        startMoveY = 0;
        startMoveImageX = 0;
        startMoveImageY = 0;
        angle = -1;
    }

    public void HandleMove(MotionEvent event){
        if(event != null && event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // The finger and image centre are anchored once, and later moves offset from that
            // anchor rather than from the previous event.
            if(startMoveX == 0 && startMoveY == 0) {
                startMoveX = event.getX();
                startMoveY = event.getY();
                startMoveImageX = currX;
                startMoveImageY = currY;
            }
            float diffx = event.getX() - startMoveX;
            float diffy = event.getY() - startMoveY;

            currX = startMoveImageX + diffx;
            currY = startMoveImageY + diffy;
        }
    }
    //endregion

    //region Get\Set

    public Bitmap GetImage(){
        return editedItem;
    }

    //endregion

    //region Private

    private float getAngle(MotionEvent event){
        // Orders the pointers so (x1, y1) is the right-hand finger, making the result independent
        // of pointer index. Negating the angle turns the y-down screen angle into counterclockwise
        // degrees within [0, 360). Example: right finger (200,100), left (100,200): atan2(-100,
        // 100) is -45, so the result is 45.
        float x1 = 0, y1 = 0, x2 = 0,y2 = 0;
        if (event.getX(0) > event.getX(1)){

            x1 = event.getX(0);
            y1 = event.getY(0);
            x2 = event.getX(1);
            y2 = event.getY(1);
        }else{
            x1 = event.getX(1);
            y1 = event.getY(1);
            x2 = event.getX(0);
            y2 = event.getY(0);
        }
        double delta_x = (x1 - x2);
        double delta_y = (y1 - y2);
        double radians = Math.atan2(delta_y, delta_x);
        float deg =  (float)((180 / Math.PI) * radians * -1);
        if (deg < 0)
            deg += 360;
        return deg;
    }

    /**
     * A zero size falls back to the source's own size. The matrix rotates, then scales, and
     * createBitmap with filtering grows the output to hold the rotated bounds.
     */
    private Bitmap ResizeBitmap(Bitmap image, int width, int height){
        Matrix matrix = new Matrix();

        width = (width == 0)? image.getWidth() : width;
        height = (height == 0)? image.getHeight() : height;
        matrix.postRotate(rotation);
        matrix.postScale((float)width/image.getWidth(), (float)height/image.getHeight());
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    //endregion

    //region DrawOnCanvas

    public void DrawItem(Canvas canvas, boolean withStroke){
        // Centred on currX/currY using the bitmap's own size, which a rotation makes larger than
        // the tracked size.
        float top = currY - editedItem.getHeight()/2;
        float left = currX - editedItem.getWidth()/2;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawBitmap(editedItem,left, top,paint);

    }

    //endregion

}
