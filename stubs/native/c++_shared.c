/* Stand-in for libc++_shared.so, the shared C++ runtime YYSdk loads before the signalling library.
 * The signalling stand-in (yysignalsdk.c) is plain C, so this library only has to be there. */
int cxx_shared_standin_present = 1;
