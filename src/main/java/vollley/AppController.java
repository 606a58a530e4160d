/*
 * Keeps one app-wide Volley queue and one Picasso instance, and sends both through the same
 * rewriter so a system property can point all requests at another server.
 */
package vollley;

import android.app.Application;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

/**
 * The Application: holds the one Volley queue every screen posts to, and Picasso's pictures. When
 * the system property server.url is set (e.g. http://127.0.0.1:8089/), each request's scheme and
 * host are replaced by it and the path is kept.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    /**
     * The property is read on every call, so setting it later affects later requests. The pattern
     * needs a lowercase scheme and a slash after the host: a URL whose path is api/x becomes the
     * property value followed by api/x. A URL that ends right after the host matches nothing and
     * is left as it was.
     */
    private static final HurlStack.UrlRewriter toServer = new HurlStack.UrlRewriter() {
        @Override
        public String rewriteUrl(String originalUrl) {
            String server = System.getProperty("server.url");
            return server == null ? originalUrl : originalUrl.replaceFirst("^[a-z]+://[^/]+/", server);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object once the application has started; before
        // onCreate it returns null.
        mInstance = this;
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                @Override
                public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                    return request.buildUpon().setUri(Uri.parse(toServer.rewriteUrl(request.uri.toString()))).build();
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // Robolectric keeps the singleton of an earlier test's start, which rewrites the same way.
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Built lazily on first use, on an HTTP stack that applies the same rewriter.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(toServer));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
