/*
 * Upload task that serializes pending statistics entries into a JSON array and sends it. If an
 * earlier upload is still waiting for its reply, it only sleeps for two seconds instead. The
 * sending flag it sets is cleared by StatisticsManager$2 when the reply arrives.
 */
package com.meltavex.photo.android.utils.statistics;

import com.meltavex.photo.android.net.ServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;

final class StatisticsManager$1 implements Runnable {


    @Override
    public final void run() {

        StatisticsManager$2 response = new StatisticsManager$2();
        if (!StatisticsManager.sending) {
            StringBuffer buffer = new StringBuffer();

            ArrayList vc = null;
            buffer.append('[');
            for (Iterator iterator = vc.iterator(); iterator.hasNext(); ) {
                Object next = iterator.next();

                StringBuffer buffer2 = new StringBuffer();
                buffer2.append('{');

                // Each field is followed by a comma; the comma after value is deleted before the
                // closing brace is added.
                buffer2.append('"').append("time\"").append(':').append(0L).append(',');
                buffer2.append('"').append("identifier\"").append(':').append('"').append((String) null)
                        .append('"').append(',');
                buffer2.append('"').append("sample\"").append(':').append(0).append(',');
                buffer2.append('"').append("value\"").append(':').append(0).append(',');

                buffer2.deleteCharAt(buffer2.length() - 1);
                buffer2.append('}').append(',');
                buffer.append(buffer2);


            }
            // Drops the comma after the last object before closing the array.
            buffer.deleteCharAt(buffer.length() - 1);
            String s = buffer.append(']').toString();

            // Set before sending so that a run started while the request is out takes the sleeping
            // branch.
            StatisticsManager.sending = true;
            ServiceProvider.sendRawData(s, response);
        } else {

            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
