/*
 * Takes a success flag where Vault's constructor takes a ResponseType.
 */
package net.milkbowl.vault.economy;

/**
 * Stand-in for Vault's EconomyResponse: the outcome of a transaction.
 */
public class EconomyResponse {
    public final double amount;
    public final double balance;
    public final String errorMessage;
    private final boolean success;

    public EconomyResponse(double amount, double balance, boolean success, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return this.success;
    }
}
