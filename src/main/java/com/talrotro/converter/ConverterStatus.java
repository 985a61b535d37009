package com.talrotro.converter;

import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * Records the first failure of the run; the start exits with its code.
 */
@Component
public class ConverterStatus {

    private ExitCode failure;

    public synchronized void failed(ExitCode exitCode) {
        if (failure == null) {
            failure = exitCode;
        }
    }

    public synchronized Optional<ExitCode> getFailure() {
        return Optional.ofNullable(failure);
    }
}
