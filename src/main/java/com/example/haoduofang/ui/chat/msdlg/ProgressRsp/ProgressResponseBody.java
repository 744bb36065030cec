/*
 * Wraps a download body. source() lazily builds a single buffered source over a counting
 * ForwardingSource. Every read the consumer makes adds to a running total, which is reported along
 * with the delegate's length and a done flag. The total lives inside that one forwarding source.
 */
package com.example.haoduofang.ui.chat.msdlg.ProgressRsp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度：包装一个 ResponseBody，每读一段就把已读字节数（累计）、总长度（未知为 -1）和是否读完
 * 报告给 ProgressRspListener。回调在读取响应的线程上执行。
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressRspListener {
        void update(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody mResponseBody;
    private final ProgressRspListener mListener;
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressRspListener listener) {
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so that repeated calls share one buffer and one running count; building a new
        // source each time would restart the count and lose buffered bytes.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // 读完时 read 返回 -1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                mListener.update(totalBytesRead, mResponseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
