/*
 * Wraps an upload body. writeTo sends the delegate's bytes through a buffered, counting
 * ForwardingSink and reports the running total against the content length after each chunk is
 * passed on. Content type and length come straight from the delegate.
 */
package com.example.haoduofang.ui.chat.msdlg.ProgressRsp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度：包装一个 RequestBody，写出时把已写字节数（累计）和总长度报告给 Listener。
 * 回调在 OkHttp 的写线程上执行。
 */
public class ProgressRequestBody extends RequestBody {

    public interface Listener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody mDelegate;
    private final Listener mListener;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write; if the delegate reports -1, every callback gets -1 as the total.
        final long contentLength = contentLength();
        // 每次写出都从 0 开始计数
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The count rises only after the chunk has been handed on, so a write that throws
                // reports nothing for that chunk.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                mListener.onProgress(bytesWritten, contentLength);
            }
        });
        mDelegate.writeTo(countingSink);
        // Flushes the wrapper's buffer; without this, the tail bytes and their final progress call
        // could stay unwritten.
        countingSink.flush();
    }
}
