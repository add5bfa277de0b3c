/*
 * Sends a batch of events asynchronously and reports the parsed reply to an optional callback.
 * sendEvent validates the first event and has EventBuilder turn the batch into a URL and an
 * optional body. It then starts a SendTask, which runs the request on a background thread and
 * parses the JSON reply into a SendResult. The task calls onStart before that work and onResult
 * after it. Failures before the task starts are logged and swallowed.
 */
package analytics.event;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public abstract class EventSender {

    public interface SendCallback {
        
        void onStart();
        
        /**
         * Receives the same events array that was handed to sendEvent.
         */
        void onResult(SendResult result, Event... event);
    }
    
    private static class SendTask extends AsyncTask<Void, Void, SendResult> {

        SendCallback callback;
        Event[] events;
        String url;
        String data;
        
        /**
         * sendMessage needs at least two entries: the URL at index 0 and the request body at index
         * 1.
         */
        public SendTask(String[] sendMessage, SendCallback callback, Event[] event) {
            this.url = sendMessage[0];
            this.data = sendMessage[1];
            this.callback = callback;
            this.events = event;
        }
        
        protected SendResult fetchResult(Void... params) {
            
            String responseString;
            // A null or empty body selects a fetch of the URL; otherwise the body is posted.
            if (TextUtils.isEmpty(data)) {
                responseString = CallbackListener.fetch(url);
            }
            else {
                responseString = CallbackListener.post(url, data);
            }
            try {
                JSONObject jo = new JSONObject(responseString);
                // optInt gives 0 when "st" is missing or not numeric, so that case becomes -404;
                // for example, {"msg":"x"} yields status -404 with message x.
                int status = jo.optInt("st");
                if (0 == status) {
                    status = -404;
                }
                SendResult sr = new SendResult(status);
                
                String msg = jo.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    sr.setMessage(msg);
                }
                String respData = jo.optString("data");
                if (!TextUtils.isEmpty(respData)) {
                    sr.setData(respData);
                }
                return sr;
            }
            catch (Exception e) {
                // A reply that cannot be parsed as a JSON object ends up as status -99 with the
                // exception attached.
                return new SendResult(-99, e);
            }
        }

        @Override
        protected SendResult doInBackground(Void... params) {
            return fetchResult(params);
        }

        @Override
        protected void onPostExecute(SendResult result) {
            deliverResult(result);
        }

        @Override
        protected void onPreExecute() {
            if (null != callback) {
                callback.onStart();
            }
        }

        /**
         * With no callback, the result is dropped.
         */
        protected void deliverResult(SendResult result) {
            if (null != callback) {
                callback.onResult(result, this.events);
            }
        }
    }
    
    /**
     * callback and event_method may be null; the other overloads pass null for the callback, and
     * one also passes null for the method. No events means nothing to send.
     */
    public static void sendEvent(final Context context,
            final SendCallback callback, final String event_method,
            final Event... events) {

        try {
            if (events == null || events.length <= 0) {
                return;
            }
            // Only events[0] is validated before the whole batch is built into a request.
            events[0].validate();
            String[] sendMessage = EventBuilder.buildRequest(context, event_method,
                    events);

            // A fresh task per call, because an AsyncTask instance can run only once.
            new SendTask(sendMessage, callback, events).execute();
        }
        catch (SendException e) {
            Log.e("MobclickAgent", "unable send event.", e);
            return;
        }
        catch (Exception e) {
            Log.e("MobclickAgent", "", e);
            return;
        }
    }
    
    public static void sendEvent(final Context context,
            final String event_method, final Event... events) {
        
        sendEvent(context, null, event_method, events);
    }

    public static void sendEvent(final Context context, final Event... events) {
        
        sendEvent(context, null, null, events);
    }
}
