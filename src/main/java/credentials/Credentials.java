/*
 * Extends b_2 with four private fields that no method here reads except toString. toString quotes
 * the three strings, appends the Date as is, and writes null for any unset field.
 */
package credentials;

import com.baidubce.model.b_2;

import java.util.Date;

/**
 * Holds temporary credential information.
 */
public final class Credentials extends b_2 {

	private String accessKeyId;
	
	private String secretAccessKey;
	
	private String sessionToken;
	
	private Date expiration;

	@Override
	final public String toString() {
        return "Credentials{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", secretAccessKey='" + secretAccessKey + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", expiration=" + expiration +
                '}';
	}
}
