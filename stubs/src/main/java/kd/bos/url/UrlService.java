// Stand-in for the host platform's URL service: this host's address, from the setting host.domainUrl.
package kd.bos.url;

public class UrlService {

    public static String getDomainContextUrl() {
        return System.getProperty("host.domainUrl", "http://localhost:8080/ierp");
    }
}
