/*
 * Converts between bytes and standard Base64 text, where each 6-bit value indexes the shared
 * alphabet table. Encoding pads with '=' and breaks the output into lines of 76 characters.
 * Decoding skips spaces, tabs and line breaks, strips trailing padding and returns null on any
 * other character outside the alphabet.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编解码（标准字母表，编码每 76 字符换行）。
 */
public final class Base64Codec {
    public static final byte[] BASE64_ALPHABET =
            new byte[]{'A','B','C','D','E','F','G','H','I','J','K','L','M',
                    'N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
                    'a','b','c','d','e','f','g','h','i','j','k','l','m',
                    'n','o','p','q','r','s','t','u','v','w','x','y','z',
                    '0','1','2','3','4','5','6','7','8','9','+','/'};

    /** Base64 解码（内部调用 {@link #decodeBytes} 完成解码）。 */
    public static byte[] decode(byte[] in) {
        return decodeBytes(in, in.length);
    }
    /** Base64 解码（字节数组版本，忽略空白字符，遇非法字符返回 null）。 */
    public static byte[] decodeBytes(byte[] inputt, int inputLength) {
        // The buffer is sized from the raw length, whitespace and '=' included, so it is never
        // smaller than the decoded data; inputs under 4 bytes give 0 here and an empty result.
        int ret_length = inputLength / 4 * 3, pad_char_count = 0;
        if (ret_length == 0)
            return new byte[0];
        byte[] result = new byte[ret_length];

        // Trims trailing whitespace and '=' from the end, counting the '=' signs, which later
        // decide how many bytes the final partial group yields.
        while(inputt[inputLength-1] == '\n' || inputt[inputLength-1] == '\r' ||
                inputt[inputLength-1] == ' ' || inputt[inputLength-1] == '\t' ||
                inputt[inputLength-1] == '=') {
            if (inputt[inputLength-1] == '=')
                pad_char_count++;
            inputLength--;
        }

        int bits = 0, cnt=0;
        for(int i = 0; i < inputLength; i++) {
            int c = inputt[i];
            if ( c == '\n' || c == '\r' || c == ' ' || c == '\t' )
                continue;
            // Maps ASCII to 6-bit values: 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+'
            // to 62 and '/' to 63.
            if (c >= 65 && c <= 90) c -= 65;
            else if (c >= 97 && c <= 122) c -= 71;
            else if (c >= 48 && c <= 57) c += 4;
            else if (c == 43) {c = 62;  }
            else if (c == 47) {  c=63; }
            else return null;
            // bits keeps growing past 24 bits, but only the low 24 are read, so after every fourth
            // character the last four values form three bytes.
            bits = bits << 6 | ((byte) c & 0x3F);
            if (cnt % 4 == 3) {
                int index = cnt/4;
                result[index*3] = (byte) ((bits & 0xFF0000) >> 16);
                result[index*3+1] = (byte) ((bits & 0x00FF00) >> 8);
                result[index*3+2] = (byte) ((bits & 0x0000FF));
            }
            cnt++;
        }
        int result_length = cnt / 4 * 3;
        // Shifting the leftover values left by 6 per '=' lines them up as a full group: "TWE="
        // leaves T, W, E (19, 22, 4) and one pad, and yields 0x4D 0x61, i.e. "Ma".
        if (pad_char_count > 0) {
            bits <<= 6 * pad_char_count;
            result[result_length++] = (byte) ((bits & 0xFF0000) >> 16);
            if (pad_char_count == 1) {
                result[result_length++] = (byte) ((bits & 0x00FF00) >> 8);
            }
        }
        byte[] final_result = new byte[result_length];
        System.arraycopy(result, 0, final_result, 0, result_length);
        return final_result;
    }

    /** Base64 编码（字节数组版本，每 76 字符换行）。 */
    public static String encodeToString(byte[] input, String charset) throws UnsupportedEncodingException {
        // Leaves room for about 4 characters per 3 bytes, one newline per 76 characters and 3
        // spare bytes for the padded tail.
        byte[] result = new byte[3 + input.length * 4 / 3 + (input.length * 4 / 3) / 76];
        int result_offset = 0, line = 0, i = 0, end_i = input.length - input.length % 3;
        while (i < end_i) {
            result[result_offset++] = BASE64_ALPHABET[(input[i] & 0xFF) >> 2];
            result[result_offset++] = BASE64_ALPHABET[(((input[i] & 0x03) << 4) | ((input[i + 1] & 0xFF) >> 4))];
            result[result_offset++] = BASE64_ALPHABET[(((input[i + 1] & 0x0F) << 2) | ((input[i + 2] & 0xFF) >> 6))];
            result[result_offset++] = BASE64_ALPHABET[input[i + 2] & 0x3F];
            // line counts the newlines already inserted, so subtracting it counts only alphabet
            // characters; a newline follows every 19 full groups (57 input bytes) and never the
            // padded tail.
            if ((result_offset-line) % 76 == 0 && result_offset != 0) {
                result[result_offset++] = '\n'; line++;
            }

            i += 3;
        }
        // One leftover byte yields two characters and "==", two yield three and "="; e.g. 0x4D
        // 0x61 encodes to "TWE=".
        if (input.length % 3 == 1) {
            result[result_offset++] = BASE64_ALPHABET[(input[end_i] & 0xFF) >> 2];
            result[result_offset++] = BASE64_ALPHABET[(input[end_i] & 0x03) << 4];
            result[result_offset++] = '='; result[result_offset++] = '=';
        } else if (input.length % 3 == 2) {
            result[result_offset++] = BASE64_ALPHABET[(input[end_i] & 0xFF) >> 2];
            result[result_offset++] = BASE64_ALPHABET[((input[end_i] & 0x03) << 4) | ((input[end_i + 1] & 0xFF) >> 4)];
            result[result_offset++] = BASE64_ALPHABET[(input[end_i + 1] & 0x0F) << 2];
            result[result_offset++] = '=';
        }
        return new String(result, 0, result_offset, charset);
    }

}
