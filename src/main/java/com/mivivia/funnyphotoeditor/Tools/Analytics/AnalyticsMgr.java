/*
 * Reports app usage as Crashlytics Answers custom events through static helpers. Each public on*
 * method maps an app action to a fixed event name plus at most one attribute, then hands it to
 * sendEvent or sendEventWithParams, which build the CustomEvent and log it. Every method catches
 * and prints its own exceptions, so a failing report never reaches the caller. No state is kept
 * between calls.
 */
package com.mivivia.funnyphotoeditor.Tools.Analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mivivia.funnyphotoeditor.Tools.LocationUtils;


public class AnalyticsMgr
{
    /**
     * Where the edited photo came from; the constant's name, via toString, becomes the "Selection
     * Type" attribute value.
     */
    public enum ePhotoType
    {
        EditedPhoto,
        CameraPhoto,
        ExamplePhoto,
        BoxOpenGallery,
        BoxOpenCamera,
        MenuOpenGallery,
        MenuOpenCamera;
    }

    /**
     * Each constant's name is sent as the "Action" attribute of the rate event; for example,
     * PopupLaterClick sends "PopupLaterClick".
     */
    public enum eRateOption
    {
        RateBoxShown,
        RateBoxRateClick,
        RateBoxLaterClick,
        FinalScreenRateClick,
        PopupRateShow,
        PopupRateClick,
        PopupLaterClick,
        PopupBack
    }

    public static void onAppOpen()
    {
        try
        {
            // The country attribute is added only when a user country is known; otherwise the bare
            // event is sent.
            if (LocationUtils.IsUserCountryExist())
            {
                sendEventWithParams("App Open", new ParamObj("Country", LocationUtils.GetUserCountry()));
            }
            else
            {
                sendEvent("App Open");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void onPhotoSelect(ePhotoType type)
    {
        try
        {
            sendEventWithParams("Photo Selection", new ParamObj("Selection Type", type.toString()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void onEditTypeSelect(String EditType)
    {
        try
        {
            sendEventWithParams("Item Edit Type Select", new ParamObj("Type", EditType));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void onMenuItemSelect(String Category)
    {
        try
        {
            sendEventWithParams("Menu Item Click", new ParamObj("Category", Category));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void onRateOperation(eRateOption op)
    {
        try
        {
            sendEventWithParams("Rate Operation V3", new ParamObj("Action", op.toString()));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static void GeneralEvent(String name)
    {
        try
        {
            sendEvent(name);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private static void sendEvent(String EventName)
    {
        try
        {
            Answers.getInstance().logCustom(
                    new CustomEvent(EventName)
            );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Adds each ParamObj as a key/value attribute in array order; with no params the event is
     * logged without attributes. The ad wrappers also call it directly with an "action" attribute.
     */
    public static void sendEventWithParams(String EventName, ParamObj... params)
    {
        try
        {
            CustomEvent cEvent = new CustomEvent(EventName);
            for (ParamObj obj : params)
                cEvent.putCustomAttribute(obj.key, obj.value);
            Answers.getInstance().logCustom(cEvent);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
