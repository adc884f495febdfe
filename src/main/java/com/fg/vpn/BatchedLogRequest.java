package com.fg.vpn;

import java.util.List;

public final class BatchedLogRequest extends LogRequestBatch {

    @Override
    public List<LogRequestEntry> getLogRequests() {
        return logRequests;
    }

    public final List<LogRequestEntry> logRequests;

    public BatchedLogRequest(List<LogRequestEntry> logRequests) {
        // Rejecting null here means logRequests is never null afterwards.
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        }
        this.logRequests = logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any LogRequestBatch with an equal list, not only this class.
        if (o instanceof LogRequestBatch) {
            LogRequestBatch that = (LogRequestBatch) o;
            return this.logRequests.equals(that.getLogRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 1 * 1000003 XOR the list hash, so it depends only on the list.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.logRequests.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{"
                + "logRequests=" + logRequests
                + "}";
    }

}
