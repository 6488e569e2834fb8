package com.ixvetix.core.platform.network.utils;

import com.ixvetix.core.NetworkAddress;

import java.net.MalformedURLException;
import java.net.URL;

public class URLBuilder
{
    private String mHost;
    private String mPath;
    /**
     * Starts at 0; any value of 0 or below leaves the port out of the URL.
     */
    private long mPort;
    private String mScheme;


    public URLBuilder(String scheme)
    {
    	setScheme(scheme);
    }

    
    public URLBuilder setHost(String host) 
    {
        mHost = host;
        return this;
    }
    
    public URLBuilder setNetworkAddress(NetworkAddress networkAddress) {
    	// Overwrites host, port and path together; a later setter call replaces just its own
    	// field.
    	mHost = networkAddress.host();
    	mPort = networkAddress.port();
    	mPath = networkAddress.path();
    	
    	return this;
    }

    public URLBuilder setPath(String path)
    {
        mPath = path;
        return this;
    }

    public URLBuilder setPort(long port) {
    	mPort = port;
        return this;
    }

    public URLBuilder setScheme(String scheme) 
    {
    	if (scheme == null) {
    		throw new IllegalArgumentException("The URL's scheme cannot be null.");
    	}

    	mScheme = scheme;
        return this;
    }

    public URL toURL() throws MalformedURLException {
    	if (mScheme == null) {
    		throw new MalformedURLException("The URL's scheme must be defined.");
    	}
    	
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append(mScheme).append("://");
        if (mHost != null) {
            urlBuilder.append(mHost);
        }
        
        if (mPort > 0) {
        	urlBuilder.append(":").append(mPort);
        }
        
        if (mPath != null) {
        	urlBuilder.append(mPath);
        }

        return new URL(urlBuilder.toString());
    }
}
