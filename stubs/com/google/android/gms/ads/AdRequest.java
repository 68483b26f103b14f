// Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README.md.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * One ad request. With no ad server to reach, every request is answered later on the main
 * thread with ERROR_CODE_NO_FILL, as on a device without a connection.
 */
public class AdRequest
{
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NO_FILL = 3;

    void answer(final AdListener listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder
    {
        /**
         * Only an ad server tells test devices apart; there is none here.
         */
        public Builder addTestDevice(String deviceId)
        {
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
