// Stand-in for the AsyncResponse of the kosalgeek asynctask library, which no registry here serves.
package com.kosalgeek.asynctask;

public interface AsyncResponse {

    void processFinish(String output);
}
