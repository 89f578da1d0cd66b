/*
 * Fetches one page of interactions from the API, parses it into a product list and posts the list
 * to the caller's Handler. mode picks the message code: 0 sends 4096, 1 sends 4097, and any other
 * mode sends nothing.
 */
package com.solnero.isnapp.search;

import android.os.Handler;
import android.os.Message;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;

import java.io.IOException;
import java.util.List;

import org.apache.http.ParseException;

class SearchTask implements Runnable {

	Handler handler;
	int mode;
	String type;
	int offset;
	String optId;
	final SearchExecutor owner;

	public SearchTask(SearchExecutor owner, Handler handler, int mode,
			String type, int offset, String optId) {
		super();
		this.owner = owner;
		this.handler = handler;
		this.mode = mode;
		this.type = type;
		this.offset = offset;
		this.optId = optId;
	}

	@Override
	public void run() {
		try {
			String response = ApiClient.fetchInteractions(type, offset,
					optId);
			List<?> list = ResponseParser.parseProductList(response);
			if (mode == 0) {
				Message msg = new Message();
				msg.what = 4096;
				msg.obj = list;
				handler.sendMessage(msg);
			} else if (mode == 1) {
				Message msg = new Message();
				msg.what = 4097;
				msg.obj = list;
				handler.sendMessage(msg);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
