/*
 * Builds the first n Fibonacci numbers in an int array; main prints the first twenty, one per
 * line.
 */
package app.groupmessage;

import app.util.TextUtils2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FibonacciUtils {
    public static int counter;
    public static Lock lock = new ReentrantLock();

    /**
     * Each term is the sum of the two before it. Example: fibonacci(5) gives [1,1,2,3,5]. 0 gives
     * an empty array, and a negative count throws when the array is created. From index 46 on,
     * terms exceed int range and wrap around.
     */
    public static int[] fibonacci(int longNum) {
        int[] arr = new int[longNum];
        int i = 0;
        while (true) {
            if (i >= longNum) {
                break;
            } else if (i == 0 || i == 1) {
                arr[i] = 1;
                i++;
            } else {
                arr[i] = arr[i - 1] + arr[i - 2];
                i++;
            }
        }
        return arr;
    }

    public static void main(String[] args) {
        int[] sum = fibonacci(20);
        for (int i = 0; i < 20; i++) {
            System.out.println(TextUtils2.newBuilder("").append(sum[i]).toString());
        }
    }
}
