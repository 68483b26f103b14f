/*
 * Container that creates an ImageEditView when a photo is loaded and forwards editing calls to it.
 * LoadImage must come first: it adds the view, reads the photo through the hosting activity's
 * content resolver and scales it to a screen-width square. The remaining methods dereference that
 * view, except setEditType, which checks for it. Each LoadImage call adds a further view, and
 * later calls act on the newest one only.
 */
package com.mivivia.funnyphotoeditor.EditImage;

import ZenriTo.baseImageItem;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;

public class EditImageLayout extends LinearLayout
{
    ImageEditView imageEditView;
    EditImageLayout editImageLayout;

    //region Init
    public EditImageLayout(Context context) {
        super(context);
    }

    public EditImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is ignored; construction goes through the two-argument constructor.
     */
    public EditImageLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    //endregion

    public void LoadImage(){
        LoadImage(null);
    }

    public void LoadImage(Uri imageUri)
    {
        Bitmap image = null;
        imageEditView = new ImageEditView(this.getContext(), null);
        imageEditView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(imageEditView);
        if(imageUri != null && getActivity() != null) {
            try {
                image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
         // setImage keeps the previous picture for null, and updateSize needs a picture, so a
         // photo that could not be read leaves the fresh view empty.
         imageEditView.setImage(image);
         if(imageEditView.getImage() != null)
             imageEditView.updateSize();
    }


    /**
     * Order matters: the snapshot is taken while the overlay is still set, so the overlay is baked
     * into the picture, and only then is the overlay dropped.
     */
    public void SaveItem(){
        imageEditView.SaveMode();
        imageEditView.setItem(null);
    }

    public void setItem(baseImageItem item){
        imageEditView.setItem(item);
    }

    /**
     * Walks the chain of wrapped contexts until it finds the hosting Activity, returning null if
     * there is none. In that case LoadImage reads no photo.
     */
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

    public void setEditType(ImageEditView.eEditType editType){
        if(imageEditView != null)
            imageEditView.editType = editType;
    }

    public Bitmap getImage(){
        return imageEditView.getImage();
    }

    public void cleanElement()
    {
        imageEditView.setItem(null);
    }
    /**
     * Unlike cleanElement, this also drops the base picture, leaving only the white background to
     * be drawn.
     */
    public void clean(){
        imageEditView.setItem(null);
        imageEditView.pic = null;
    }
}
