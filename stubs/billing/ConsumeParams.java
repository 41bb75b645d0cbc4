// Stands in for Play Billing's ConsumeParams.
package billing;

public class ConsumeParams {
    public String purchaseToken;
}
