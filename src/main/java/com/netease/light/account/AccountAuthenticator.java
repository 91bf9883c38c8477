/*
 * Account authenticator for the app's local sync account, handed to the Android account framework
 * through GenericAccountService. It keeps the service that built it and does no account work in
 * any of its overrides. Adding an account and confirming credentials return null. Editing
 * properties, fetching tokens or token labels, feature checks and credential updates throw
 * UnsupportedOperationException.
 */
package com.netease.light.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

/**
 * Stub authenticator for the generic sync account.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator{

	/**
	 * Reference to the service that created this authenticator, set once in the constructor.
	 */
	final GenericAccountService service;
	/**
	 * Default constructor
	 * @param service {@link android.app.Service} that invoked this class
	 * @param context
	 */
	public AccountAuthenticator(GenericAccountService service, Context context) {
        super(context);
        this.service = service;
    }
	
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType, String[] requiredFeatures,
			Bundle options) {
		// Returns null instead of throwing, so an add request ends here without an exception; the
		// account itself is created by AccountHelper.setupAccount through addAccountExplicitly.
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) {
		return null;
	}
	/**
     * 不支持
     */
	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) {
		// From here on each operation throws, so a caller gets an exception rather than an empty
		// result.
		throw new UnsupportedOperationException();
	}
	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle loginOptions) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
			String[] features) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle loginOptions) {

		throw new UnsupportedOperationException();
	}

}
