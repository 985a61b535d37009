/*
 * Parses --name=value arguments into ConverterSettings and builds a Spring annotation context that
 * holds those settings, a Jackson ObjectMapper, a SecureRandom and the components scanned from
 * this package. It then calls convert on each Converter bean and turns the first failure recorded
 * in ConverterStatus into the exit code, or 0 if there was none. Bad arguments print the usage
 * text and return 1 without building a context.
 */
package com.talrotro.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talrotro.converter.utils.ObjectMapperService;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The start: reads the command line, runs every {@link Converter} in the Spring context and exits with the
 * code that {@link ConverterStatus} recorded.
 */
public final class ConverterApplication {

    static final String USAGE =
            "Usage: java -jar converter.jar --input-dir=DIR --output-dir=DIR [--brand=NAME] [--encryption-key=KEY]";

    private ConverterApplication() {
    }

    public static void main(String[] args) {
        System.exit(run(args));
    }

    /**
     * Runs the conversion that {@code args} describe.
     *
     * @return the process exit code, 0 when nothing failed
     */
    public static int run(String... args) {
        Optional<ConverterSettings> settings = parse(args);
        if (!settings.isPresent()) {
            System.err.println(USAGE);
            return ExitCode.INVALID_ARGUMENTS.getCode();
        }

        ConverterStatus status;
        // The status is read only after the try block has closed the context, so a failure
        // recorded while closing, such as saving the properties files, still sets the exit code.
        try (AnnotationConfigApplicationContext context = createContext(settings.get())) {
            status = context.getBean(ConverterStatus.class);
            // An exception from one converter stops the remaining ones and leaves run once the
            // context is closed.
            context.getBeansOfType(Converter.class).values().forEach(Converter::convert);
        }
        return status.getFailure().map(ExitCode::getCode).orElse(0);
    }

    /**
     * @return the refreshed context of the program's components; closing it saves the properties files
     */
    public static AnnotationConfigApplicationContext createContext(ConverterSettings settings) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.registerBean(ConverterSettings.class, () -> settings);
        context.registerBean(ObjectMapper.class, () -> new ObjectMapperService().create());
        context.registerBean(SecureRandom.class, () -> new SecureRandom());
        context.scan(ConverterApplication.class.getPackage().getName());
        // Refresh must come after the registrations and the scan, because beans are created only
        // from what the context knows at that point.
        context.refresh();
        return context;
    }

    /**
     * Each argument must be --key=value, split at the first '=', so --brand=a=b sets brand to a=b,
     * and a repeated key keeps its last value. A missing prefix or '=', an unknown key, or a
     * missing input-dir or output-dir gives empty, and so does an empty argument list.
     */
    static Optional<ConverterSettings> parse(String... args) {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (!arg.startsWith("--") || equals < 0) {
                return Optional.empty();
            }
            options.put(arg.substring(2, equals), arg.substring(equals + 1));
        }
        String inputDir = options.remove("input-dir");
        String outputDir = options.remove("output-dir");
        Optional<String> brand = Optional.ofNullable(options.remove("brand"));
        Optional<String> encryptionKey = Optional.ofNullable(options.remove("encryption-key"));
        if (inputDir == null || outputDir == null || !options.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new ConverterSettings(inputDir, outputDir, brand, encryptionKey));
    }
}
