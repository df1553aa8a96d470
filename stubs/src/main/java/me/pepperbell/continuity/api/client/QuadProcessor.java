// Stand-in for Continuity's QuadProcessor: a CTM quad processor, with its context and result types.
package me.pepperbell.continuity.api.client;

public interface QuadProcessor {
    interface ProcessingContext extends ProcessingDataProvider {
    }

    enum ProcessingResult {
        NEXT_PROCESSOR, NEXT_PASS, STOP, ABORT_AND_CANCEL_QUAD, ABORT_AND_RENDER_QUAD
    }
}
