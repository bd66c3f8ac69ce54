/*
 * Holds an immutable pair of service name and function name, as passed to `RPCCompletion`
 * callbacks. `toString` prints them as, for example, `ServiceId{serviceName: chat, functionName:
 * send}`.
 */
package com.renvaza;

public class ServiceId {
    private String serviceName;
    private String functionName;

    public ServiceId(String serviceName, String functionName) {
        this.serviceName = serviceName;
        this.functionName = functionName;
    }

    /**
     * Null names print as "null", since `StringBuilder.append` writes that for a null String.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ServiceId{");
        builder.append("serviceName: ").append(serviceName);
        builder.append(", functionName: ").append(functionName);
        builder.append("}");

        return builder.toString();
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
