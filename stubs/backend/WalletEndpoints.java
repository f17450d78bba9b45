// Part of the stand-in backend server (see BackendServer): balances, flows, incomes, charges, withdrawals, pay for another, membership (/my_wallet/..., /dc/..., /vip/..., payments).
package backend;

public class WalletEndpoints {

    public void register(BackendServer server) {
    }
}
