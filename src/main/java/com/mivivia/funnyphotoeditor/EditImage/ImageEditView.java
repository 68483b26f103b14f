/*
 * Custom view that paints a white background, the base picture at the origin, and the overlay item
 * on top. Each touch picks a motion type by pointer count and routes moves to the item's move,
 * resize or rotate handler according to editType, then requests a redraw. The item itself holds
 * position, size and angle. SaveMode renders the view into a new bitmap that replaces the base
 * picture, which merges the overlay into it.
 */
package com.mivivia.funnyphotoeditor.EditImage;

import ZenriTo.baseImageItem;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ImageEditView extends View
{
    Bitmap pic = null;
    /**
     * True only while SaveMode renders; DrawItem receives the opposite value.
     */
    boolean takesSnapshot = false;
    baseImageItem item = null;
    public enum eEditType { None, Resize, Rotate}
    /**
     * Two-finger moves resize by default and rotate when set to Rotate. None makes them do
     * nothing.
     */
    public eEditType editType = eEditType.Resize;
    public enum eMotionType {None,Move,Resize}
    private eMotionType motionType = eMotionType.None;
    /**
     * Motion type of the previous event seen with an item, used to spot a drop from two fingers to
     * one.
     */
    private eMotionType LastmotionType = eMotionType.None;
    /**
     * Null is ignored, so the previous picture stays.
     */
    public void setImage(Bitmap image)
    {
        if(image != null)
        pic = image;
    }
    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the display width; no bitmap is involved.
     */
    public int getImageWidth(){
        Context ctx=getContext();
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getImageHeight(Bitmap OriginalImage){
        Context ctx=getContext();
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels ;

        // Example: a 1080-pixel screen and a 2160x1440 image give ratio 0.5 and height 720.
        float ratio = screenWidth/ (float)OriginalImage.getWidth();
        return (int)(ratio * OriginalImage.getHeight());
    }
    public Bitmap saveSnapshot() {
        // Needs a laid-out view, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

    public void SaveMode() {
        takesSnapshot = true;
        // draw runs onDraw synchronously while the flag is set, and the flag is cleared
        // afterwards.
        pic = saveSnapshot();
         invalidate();
        takesSnapshot = false;
    }

    public void setItem(baseImageItem Item){
        item = Item;
        invalidate();
    }

    public void updateSize(){
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x ;
        // Scales to a square of screen width without keeping the aspect ratio, e.g. a 2160x1440
        // photo becomes 1080x1080. It needs a picture, an Activity host and existing layout
        // params, which LoadImage's addView supplies.
        pic = Bitmap.createScaledBitmap(pic,screenWidth,screenWidth,false);
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = pic.getWidth(); lp.height = pic.getHeight();
        setLayoutParams(lp);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Filling first clears the previous frame, so anything outside the picture shows white.
        canvas.drawPaint(paint);
        if(pic != null)
            canvas.drawBitmap(pic,0,0,paint);
        if(item != null)
            item.DrawItem(canvas,!takesSnapshot);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event != null){
            if(event.getPointerCount() > 1)
                motionType = eMotionType.Resize;
            else if(event.getPointerCount() == 1)
                motionType = eMotionType.Move;
            if(item != null){
                // ACTION_POINTER_UP differs from ACTION_UP. Lifting one of two fingers therefore
                // reaches no ActionUp here, and the Move case below handles that transition
                // instead.
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    Log.d("touch","move");
                    switch (motionType){
                        case Resize: {
                            if(editType == eEditType.Resize) {
                                item.HandleResize(event);
                            }
                            else if(editType == eEditType.Rotate){
                                item.HandleRotate(event);
                            }
                            break;
                        }
                        case Move:
                        {
                            // After one of two fingers lifts, the stale span, angle and drag
                            // anchor are cleared. The remaining finger then starts a fresh drag
                            // instead of jumping.
                            if(LastmotionType == eMotionType.Resize)
                                item.ActionUp();
                            item.HandleMove(event);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    Log.d("touch","up");
                    item.ActionUp();
                }
                LastmotionType = motionType;
            }
            invalidate();
        }

        // Always consumed, so the rest of the gesture keeps arriving here.
        return true;
    }


    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }


    public Bitmap getImage(){
        return  pic;
    }
}
