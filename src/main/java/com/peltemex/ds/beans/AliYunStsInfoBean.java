/*
 * Bundles seven strings: three named as access credentials, an expiration, and bucket, endpoint
 * and domain values. The accessors only copy strings in and out, and no expiry check happens here,
 * so an object past its expiration still returns every field as stored.
 */
package com.peltemex.ds.beans;

public class AliYunStsInfoBean {

    /**
     * The first four fields start with a capital letter while their accessors use names like
     * getAccessKeyId, so renaming a field does not rename its accessor.
     */
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public String bucket;
    public String endpoint;
    public String domain;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDomain() {
        return domain;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getExpiration() {
        return Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.AccessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.AccessKeySecret = accessKeySecret;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setExpiration(String expiration) {
        this.Expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.SecurityToken = securityToken;
    }
}
