/*
 * Static one-line helpers: b opens a ZipFile that decodes entry names as UTF-8, while c and d
 * settle a CompletableFuture.
 */
package retrofit2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.zip.ZipFile;

public final class a_2 {
    public static ZipFile b(File file) throws IOException {
        return new ZipFile(file, StandardCharsets.UTF_8);
    }

    /**
     * c fails the future with the given HttpException and d completes it with the Response;
     * neither changes a future that is already done.
     */
    public static void c(CompletableFuture future, HttpException httpException) {
        future.completeExceptionally(httpException);
    }

    public static void d(CompletableFuture future, Response response) {
        future.complete(response);
    }
}
