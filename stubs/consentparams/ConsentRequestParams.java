// Stands in for the User Messaging Platform's ConsentRequestParameters builder.
package consentparams;

public class ConsentRequestParams {
    public boolean tagForUnderAgeOfConsent;
}
