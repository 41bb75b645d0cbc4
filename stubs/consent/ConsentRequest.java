// Stands in for the User Messaging Platform's ConsentRequestParameters.
package consent;

import consentparams.ConsentRequestParams;

public class ConsentRequest {
    public final ConsentRequestParams params;

    public ConsentRequest(ConsentRequestParams params) {
        this.params = params;
    }
}
