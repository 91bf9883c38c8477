package com.netease.share.net;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factories for the share layer's https scheme.
 */
public class SslSocketFactories {

   /**
    * TLS sockets that trust the platform's certificate authorities and check the host name.
    */
   public static SocketFactory createSocketFactory() {
      return SSLSocketFactory.getSocketFactory();
   }
}
