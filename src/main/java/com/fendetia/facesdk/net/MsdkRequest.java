/*
 * Builds a form POST from a path and a flat list of name and value pairs, runs it as an AsyncTask
 * and passes the parsed JSON reply to a Reply on the main thread. post puts the full URL in
 * args[0] and the pairs after it, and doInBackground reads the pairs two at a time.
 */
package com.fendetia.facesdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.fendetia.facesdk.common.MResource;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Scanner;

/**
 * Posts a form to the sign-in server on a background thread and hands its reply
 * {"error_code":N,"data":{...}} to the main thread. A failed connection replies error_code -1.
 */
public class MsdkRequest extends AsyncTask<String, Void, JSONObject> {

	public interface Reply {
		void onReply(JSONObject result);
	}

	private final Reply reply;

	private MsdkRequest(Reply reply) {
		this.reply = reply;
	}

	/** Posts the name and value pairs of params to the server's path. */
	public static void post(Context context, String path, Reply reply, String... params) {
		String[] args = new String[params.length + 1];
		// The URL is the superid_server string followed by the path, for example that base plus
		// "login".
		args[0] = context.getString(MResource.getIdByName(context, "string", "superid_server")) + path;
		System.arraycopy(params, 0, args, 1, params.length);
		new MsdkRequest(reply).execute(args);
	}

	@Override
	protected JSONObject doInBackground(String... args) {
		try {
			StringBuilder form = new StringBuilder();
			// i + 1 < args.length drops a trailing name that has no value: with six args the loop
			// reads i = 1 and 3, and the name at index 5 is skipped.
			for (int i = 1; i + 1 < args.length; i += 2) {
				// Null values are left out, so isUserAuth without a token sends no token field.
				if (args[i + 1] != null)
					form.append(form.length() == 0 ? "" : "&").append(args[i]).append('=')
							.append(URLEncoder.encode(args[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
			try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
				// The "\\A" delimiter makes the whole stream one token.
				return new JSONObject(scanner.useDelimiter("\\A").next());
			}
		} catch (Exception e) {
			// Any exception becomes this reply, including HTTP error statuses, for which
			// getInputStream throws, and replies that are not JSON.
			return new JSONObject(Collections.singletonMap("error_code", -1));
		}
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		this.reply.onReply(result);
	}
}
