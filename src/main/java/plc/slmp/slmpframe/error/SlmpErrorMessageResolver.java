/*
 * Turns an SLMP end code into an SlmpErrorInfo by reading keyed entries from an
 * ErrorInformationProvider, then maps that info to an exception. resolve builds keys from the code
 * in hex and reads the description, type, supported frames and numbered actions. Each
 * resolveAndThrow calls resolve and then always throws, choosing the exception class from the type
 * entry.
 */
package plc.slmp.slmpframe.error;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import plc.slmp.slmpframe.exception.SlmpErrorCodeException;
import plc.slmp.slmpframe.exception.SlmpErrorCodeRuntimeException;
import plc.slmp.slmpframe.exception.SlmpException;

/**
 * ErrorInformationProviderからのSLMP異常コードに関する情報を、扱いやすい形式へ変換し提供します。
 */
public class SlmpErrorMessageResolver {

    private final ErrorInformationProvider provider;

    public SlmpErrorMessageResolver(ErrorInformationProvider provider) {
        this.provider = provider;
    }

    /**
     * 指定された終了コード（endCode）に対応するSlmpErrorInfoを取得します。
     *
     * @param endCode SLMP応答フレームの終了コード
     * @return SlmpErrorInfoオブジェクトのOptional。コードが不明な場合はEmptyを返します。
     */
    public Optional<SlmpErrorInfo> resolve(int endCode) {
        // Keys use four-digit uppercase hex, zero-padded: end code 0xAB gives prefix "00AB" and
        // keys such as "00AB.description".
        String prefix = String.format("%04X", endCode);

        // description取得(なければ不明扱い)
        Optional<String> descriptionOpt = provider.getProperty(prefix + ".description");
        // The description alone decides whether the code is known; without it no other key is
        // read.
        if (descriptionOpt.isEmpty()) {
            return Optional.empty();
        }

        // type・supported_framesの取得(なければnull)
        String type = provider.getProperty(prefix + ".type").orElse(null);
        // A missing type or supported frames entry stays null in the record.
        String supportedFrames = provider.getProperty(prefix + ".supported_frames").orElse(null);

        // actionはない場合も許容
        List<String> actions = new ArrayList<>();
        int index = 1;
        // Actions are read from .action.1 upward and stop at the first missing index. With
        // action.1 and action.3 only the first is kept, and no action.1 leaves an empty list.
        while (true) {
            Optional<String> actionOpt = provider.getProperty(prefix + ".action." + index);
            if (actionOpt.isEmpty()) {
                break;
            }
            actions.add(actionOpt.get());
            index++;
        }

        return Optional.of(new SlmpErrorInfo(descriptionOpt.get(), type, actions, supportedFrames));
    }

    /**
     * 指定された終了コード（endCode）に基づいて適切な例外をスローします。
     * - "logic"の場合 → {@link SlmpErrorCodeRuntimeException}
     * - "user"の場合 → {@link SlmpErrorCodeException}
     *
     * @param endCode SLMP応答フレームの終了コード
     * @throws SlmpException 適切なSlmpExceptionのサブクラスをスロー
     */
    public void resolveAndThrow(int endCode) throws SlmpException {
        // An end code with no description throws IllegalArgumentException, not an SlmpException.
        SlmpErrorInfo errorInfo = resolve(endCode).orElseThrow(() ->
                new IllegalArgumentException("Unknown SLMP end code: " + String.format("0x%04X", endCode)));

        String errorType = errorInfo.type();

        // The type is matched ignoring case: logic gives the unchecked exception, user gives the
        // checked one, and anything else, including null, gives an IllegalStateException.
        if ("logic".equalsIgnoreCase(errorType)) {
            throw new SlmpErrorCodeRuntimeException(errorInfo);
        } else if ("user".equalsIgnoreCase(errorType)) {
            throw new SlmpErrorCodeException(errorInfo);
        } else {
            throw new IllegalStateException(String.format(
                    "Invalid or missing error type '%s' in properties for end code 0x%04X", errorType, endCode));
        }
    }
    
    /**
     * 指定された終了コード（endCode）に基づいて、指定された原因を持つ適切な例外をスローします。
     * - "logic"の場合 → {@link SlmpErrorCodeRuntimeException}
     * - "user"の場合 → {@link SlmpErrorCodeException}
     *
     * @param endCode SLMP応答フレームの終了コード
     * @param cause 原因となった例外
     * @throws SlmpException 適切なSlmpExceptionのサブクラスをスロー
     */
    public void resolveAndThrow(int endCode, Throwable cause) throws SlmpException {
        // Works like the overload above, except that every exception thrown here, including the
        // unknown-code and bad-type ones, carries cause.
        SlmpErrorInfo errorInfo = resolve(endCode).orElseThrow(() ->
                new IllegalArgumentException("Unknown SLMP end code: " + String.format("0x%04X", endCode), cause));

        String errorType = errorInfo.type();

        if ("logic".equalsIgnoreCase(errorType)) {
            throw new SlmpErrorCodeRuntimeException(errorInfo, cause);
        } else if ("user".equalsIgnoreCase(errorType)) {
            throw new SlmpErrorCodeException(errorInfo, cause);
        } else {
            throw new IllegalStateException(String.format(
                    "Invalid or missing error type '%s' in properties for end code 0x%04X", errorType, endCode), cause);
        }
    }
}
